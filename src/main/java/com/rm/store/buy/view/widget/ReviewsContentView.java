/*
 * Lays out up to six review images in a grid whose shape depends on how many URLs it is given, and
 * tells a listener when one is tapped. setData clears the old grid, then layoutImages picks the
 * rows, columns and cell size. After that, createImageItem inflates each cell and gives it margins
 * from setImageMargins, which reads the grid shape just set. That order matters because the cell
 * width, height and margins all come from state written by layoutImages. When there are more than
 * six images, the sixth cell shows a "+N" count of the ones left out.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.cycleview.CycleEntity;

import java.util.ArrayList;
import java.util.List;

public class ReviewsContentView extends LinearLayout {
    public interface OnImageClickListener {
        void onImageClick();
    }

    /**
     * The grid never holds more than this many cells, and the "+N" overflow label appears only
     * when the URL count is above it.
     */
    private static final int MAX_IMAGES = 6;
    private GridLayout imageGrid;
    private int imageHeight;
    private int imageSpacing;
    private String overflowFormat;
    /**
     * The list's size at the moment a cell is built becomes that cell's click index, and it also
     * decides which cell carries the overflow label.
     */
    private final List<View> imageViews = new ArrayList<>();
    private int imageWidth;
    /**
     * Total number of URLs passed to setData, including any not shown; it feeds the "+N" text.
     */
    private int imageCount;
    private OnImageClickListener clickListener;

    public ReviewsContentView(Context context) {
        super(context);
        initDimens();
        initView();
    }

    public ReviewsContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimens();
        initView();
    }

    public ReviewsContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
        initView();
    }

    private void initDimens() {
        // This is only a starting value, because layoutImages replaces the height before any cell
        // is built.
        imageHeight = getResources().getDimensionPixelOffset(R.dimen.dp_107);
        // Positional integer format for the overflow label, e.g. 9 URLs give "+3" (9 minus
        // MAX_IMAGES).
        overflowFormat = "+%1$d";
        imageSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_2);
    }

    /**
     * Cells go in row by row, following the column count that layoutImages sets later.
     */
    private void createGrid() {
        imageGrid = new androidx.gridlayout.widget.GridLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageGrid.setLayoutParams(layoutParams);
        imageGrid.setOrientation(GridLayout.HORIZONTAL);
        addView(imageGrid);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        createGrid();
    }

    private View createImageItem(String url, ArrayList<CycleEntity> cycleEntities, int pos, GridLayout gridLayout) {
        View view = LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_item_reviews_content_view, null, false);
        TextView imageNumView = view.findViewById(com.rm.store.R.id.tv_image_num);
        TextView imageCountView = imageNumView;
        // Read before this item is added to imageViews; in setData's loop that size equals i, so
        // the index matches the URL's position in cycleEntities.
        final int index = this.imageViews.size();
        // The last visible cell shows "+N" when there are more images than fit in the grid
        imageCountView.setVisibility(this.imageCount > MAX_IMAGES && this.imageViews.size() == 5 ? VISIBLE : GONE);
        // The text is set even when the label is hidden; with six or fewer images the value is
        // zero or negative but the view is GONE.
        imageNumView.setText(String.format(this.overflowFormat, this.imageCount - MAX_IMAGES));
        final ImageView imageView = view.findViewById(com.rm.store.R.id.iv_cover);
        // The grid's row and column counts must already be set by layoutImages, or the margins
        // would follow the previous shape.
        setImageMargins(imageView, pos, gridLayout.getRowCount(), gridLayout.getColumnCount());
        ImageLoader2.getInstance().loadUrl(getContext(), url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClicked(cycleEntities, index, v);
            }

        });
        return view;
    }

    /**
     * isSelected is true only while the listener runs, so the listener can find the tapped entity
     * during the callback. cycleEntities must hold an entry at index, or get throws.
     */
    private void onImageClicked(ArrayList<CycleEntity> cycleEntities, int index, View v) {
        cycleEntities.get(index).isSelected = true;
        if (clickListener != null) {
            clickListener.onImageClick();
        }
        cycleEntities.get(index).isSelected = false;
    }

    /**
     * Outer edges get no margin and each inner edge gets imageSpacing, so two neighbours sit twice
     * imageSpacing apart. E.g. in the 2x3 shape, pos 4 (bottom middle) gets spacing left, top and
     * right but none at the bottom. The cast needs the cover's parent in the inflated layout to be
     * a FrameLayout.
     */
    private void setImageMargins(ImageView imageView, int pos, int rowCount, int columnCount) {
        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        viewParams.width = imageWidth;
        viewParams.height = imageHeight;
        if (rowCount == 1 && columnCount == 1) {
            viewParams.setMargins(0, 0, 0, 0);
        } else if (rowCount == 1 && columnCount == 2) {
            if (pos == 0) {
                viewParams.setMargins(0, 0, imageSpacing, 0);
            } else if (pos == 1) {
                viewParams.setMargins(imageSpacing, 0, 0, 0);
            }
        } else if (rowCount == 1 && columnCount == 3) {
            if (pos == 0) {
                viewParams.setMargins(0, 0, imageSpacing, 0);
            } else if (pos == 1) {
                viewParams.setMargins(imageSpacing, 0, imageSpacing, 0);
            } else if (pos == 2) {
                viewParams.setMargins(imageSpacing, 0, 0, 0);
            }
        } else if (rowCount == 2 && columnCount == 2) {
            if (pos == 0) {
                viewParams.setMargins(0, 0, imageSpacing, imageSpacing);
            } else if (pos == 1) {
                viewParams.setMargins(imageSpacing, 0, 0, imageSpacing);
            } else if (pos == 2) {
                viewParams.setMargins(0, imageSpacing, imageSpacing, 0);
            } else if (pos == 3) {
                viewParams.setMargins(imageSpacing, imageSpacing, 0, 0);
            }
        } else {
            if (pos == 0) {
                viewParams.setMargins(0, 0, imageSpacing, imageSpacing);
            } else if (pos == 1) {
                viewParams.setMargins(imageSpacing, 0, imageSpacing, imageSpacing);
            } else if (pos == 2) {
                viewParams.setMargins(imageSpacing, 0, 0, imageSpacing);
            } else if (pos == 3) {
                viewParams.setMargins(0, imageSpacing, imageSpacing, 0);
            } else if (pos == 4) {
                viewParams.setMargins(imageSpacing, imageSpacing, imageSpacing, 0);
            } else if (pos == 5) {
                viewParams.setMargins(imageSpacing, imageSpacing, 0, 0);
            }
        }
        imageView.setLayoutParams(viewParams);
    }

    /**
     * Maps the count to a shape: 1→1x1, 2→1x2, 3→1x3, 4→2x2, and 5 or more→2x3. It also sets
     * imageHeight and imageWidth for that shape.
     */
    private void layoutImages(int urlCount) {
        if (urlCount == 0) {
            setVisibility(GONE);
            return;
        }
        int rows;
        int columns;
        if (urlCount <= 3) {
            rows = 1;
            columns = urlCount;
        } else {
            rows = 2;
            columns = urlCount == 4 ? 2 : 3;
        }
        if (rows == 1 && columns == 1) {
            imageHeight = getResources().getDimensionPixelOffset(R.dimen.dp_184);
            // Single column: the screen width less dp_16 on each side.
            imageWidth = (int) (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2.0F);
        } else if ((rows == 1 && columns == 2) || (rows == 2 && columns == 2)) {
            imageHeight = getResources().getDimensionPixelOffset(R.dimen.dp_162);
            // Two columns: take off both side insets and one dp_4 gap, then halve what is left.
            imageWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2.0F - getResources().getDimensionPixelOffset(R.dimen.dp_4)) / 2.0f);
        } else {
            imageHeight = getResources().getDimensionPixelOffset(R.dimen.dp_107);
            // Three columns: take off both side insets and two dp_4 gaps, then split the rest in
            // three.
            imageWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2.0F - getResources().getDimensionPixelOffset(R.dimen.dp_4) * 2.0F) / 3.0f);
        }
        imageGrid.setColumnCount(columns);
        imageGrid.setRowCount(rows);
    }

    /**
     * A null or empty list hides the view and leaves the previous cells in place. Otherwise the
     * count and layout must be set before any cell is built.
     */
    public void setData(List<String> urls, ArrayList<CycleEntity> cycleEntities) {
        if (urls == null || urls.size() == 0) {
            setVisibility(GONE);
            return;
        }
        imageGrid.removeAllViews();
        imageViews.clear();
        imageCount = 0;
        setVisibility(VISIBLE);
        imageCount = urls.size();
        layoutImages(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            // E.g. with 8 URLs, six cells are added and the sixth shows "+2".
            if (imageGrid.getChildCount() < MAX_IMAGES) {
                imageGrid.addView(createImageItem(urls.get(i), cycleEntities, i, imageGrid));
                imageViews.add(createImageItem(urls.get(i), cycleEntities, i, imageGrid));
            }
        }
    }

    public void setImageClickListener(OnImageClickListener onImageClickListener) {
        clickListener = onImageClickListener;
    }
}
