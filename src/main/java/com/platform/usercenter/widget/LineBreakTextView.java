/*
 * Text view that draws its own text, breaking it into lines by measured width character by
 * character rather than at word boundaries. onDraw splits the text with autoSplit at the view
 * width minus 10 pixels. It draws each line from the left edge, moving the baseline down by the
 * font height plus leading.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LineBreakTextView extends AppCompatTextView {

    public LineBreakTextView(Context context) {
        super(context);
    }

    public LineBreakTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBreakTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String[] autoSplit(String text,Paint p,float width){
        String[] result;
        int len=text.length();
        float textWidth=p.measureText(text);

        //如果横向文字长度赶不上单行长度，直接返回
        if(textWidth<=width){
            result=new String[1];
            result[0]=text;
            return result;
        }

        // Walks end forward one character at a time; once start..end is wider than width, the
        // slice up to end-1 becomes a line. For five glyphs of 10 px each and width 25 this yields
        // "ab", "cd" and "e", leaving two null entries.
        int start=0,end=1,i=0;
        // Estimated line count from total width; the array also covers one line per character,
        // so unused entries are left as trailing nulls.
        int lines= (int) Math.ceil(textWidth/width); //计算行数
        result= new String[Math.max(lines, len)];
        while (start < len) {
            //从第一个字开始逐字测量
            if (p.measureText(text, start, end) > width && end - 1 > start) {
                //当测量宽度刚好大于最大宽度的时候
                result[i] = (String) text.subSequence(start, end - 1);
                i++;
                start=end - 1;
            }
            //已经到了最后一个字
            if(end==len){
                result[i]=(String) text.subSequence(start, end);
                break;
            }
            end+=1;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas){
        //设置画笔
        TextPaint p = getPaint();
        p.setColor(getCurrentTextColor());
        //获取画笔参数
        Paint.FontMetrics fm=p.getFontMetrics();
        //字体高度
        float textHeight=fm.descent-fm.ascent;
        //统一加个右边距10px
        String[] textByLines=autoSplit(getText().toString(),p,this.getWidth()-10);
        // The first baseline sits one font height below the top.
        float y=textHeight;
        for(String lineText:textByLines){
            //估算的行数可能多于实际行数，多出的行为空
            if(lineText==null){
                continue;
            }
            //y为baseline的位置
            canvas.drawText(lineText,0,y,p);
            //下一行的baseline下移字体高度加行间距
            y+=fm.leading+textHeight;
        }
    }
}
