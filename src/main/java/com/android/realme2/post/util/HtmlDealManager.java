/*
 * Turns an HTML post body, parsed with Jsoup, into a flat ordered list of render blocks: text
 * runs, line breaks, images, videos, zip attachments, unknown nodes, and thin line entities that
 * frame blockquotes. dealHtmlToEntity walks the body's direct children. Container tags (p, div,
 * span, blockquote) go to the recursive dealMultiLevelLabel, and every other node goes to
 * dealFirstLevelLabel. Inline text is split into HtmlTextChildEntity runs by dealTextNode and
 * dealLinkNode. HtmlTextEntity.getSpanContent later merges these runs into one styled Spannable.
 * The manager has no fields, so separate calls share no state.
 */
package com.android.realme2.post.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.android.realme.utils.ResHelper;
import com.android.realme.view.widget.KeywordClickSpan;
import com.binaryfork.spanny.Spanny;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * @desc html数据处理类
 */
public class HtmlDealManager {

    /**
     * Base of every render block. type holds one of the TYPE_ constants below. The no-argument
     * constructors of the subclasses leave it at 0, which matches none of them.
     */
    public static class HtmlEntity {
        public static final byte TYPE_UNKNOWN = 1;
        public static final byte TYPE_TEXT = 2;
        public static final byte TYPE_IMAGE = 3;
        public static final byte TYPE_BR = 4;
        public static final byte TYPE_VIDEO = 5;
        public static final byte TYPE_LOCAL_LINE = 6;
        public static final byte TYPE_ZIP = 7;

        /**
         * TYPE_BR has no subclass of its own; a line break is an HtmlTextEntity with no runs whose
         * type is overwritten to TYPE_BR.
         */
        public byte type;
        /**
         * Set from the flag passed down the recursion, so every block produced under a top-level
         * blockquote carries true.
         */
        public boolean parentIsBlockquote;
    }

    /**
     * A zip attachment block. url comes from the zip tag's url attribute, while imgurl and size
     * are filled in afterwards by forNode from the tag's zip-item descendants; each stays "" when
     * no matching child exists.
     */
    public static class HtmlZipEntity extends HtmlEntity {

        public String size = "";
        public String url = "";
        public String imgurl = "";

        public HtmlZipEntity(boolean isBlockquote) {
            this.parentIsBlockquote = isBlockquote;
            this.type = TYPE_ZIP;
        }

        @Override
        public String toString() {
            return "HtmlZipEntity{" +
                    "size='" + size + '\'' +
                    ", url='" + url + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    '}';
        }
    }

    public static class HtmlUnknownEntity extends HtmlEntity {

        public String content = "";

        public HtmlUnknownEntity() {
        }

        public HtmlUnknownEntity(boolean isBlockquote) {
            this.parentIsBlockquote = isBlockquote;
            this.type = TYPE_UNKNOWN;
        }

        @NonNull
        @Override
        public String toString() {
            return "unknown node";
        }
    }

    public static class HtmlTextEntity extends HtmlEntity {

        /**
         * Ordered inline runs that together make one paragraph-like block; each run carries its
         * own styling and link.
         */
        public ArrayList<HtmlTextChildEntity> content = new ArrayList<>();

        /**
         * Cache filled on the first getSpanContent call. Runs added to content after that call are
         * not reflected.
         */
        private Spanny localContent;

        public HtmlTextEntity() {
        }

        public HtmlTextEntity(boolean isBlockquote) {
            this.parentIsBlockquote = isBlockquote;
            this.type = TYPE_TEXT;
        }

        /**
         * Appends the Spannable of each run in order and skips runs whose content is empty (they
         * return null). For example, runs "a" (strong) and "b" (plain) give "ab" with only "a"
         * bold. The result is cached, so repeated calls return the same Spanny instance.
         */
        public Spanny getSpanContent() {
            if (localContent != null) {
                return localContent;
            }
            Spanny spannyContent = new Spanny();
            for (HtmlTextChildEntity child : content) {
                Spannable span = child.getSpanContent();
                if (span != null) {
                    spannyContent.append(span);
                }
            }
            localContent = spannyContent;
            return spannyContent;
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // A TYPE_BR entity shares this class, so the text branch is chosen by type rather than
            // by subclass.
            if (this.type == TYPE_TEXT) {
                builder.append("text:");
                builder.append(",isBlockquote:");
                builder.append(parentIsBlockquote);
                builder.append(",");
                for (HtmlTextChildEntity child : content) {
                    builder.append(child.toString());
                    builder.append("/");
                }
            } else if (this.type == TYPE_BR) {
                builder.append("newline");
            } else {
                builder.append("unknown text");
            }
            return builder.toString();
        }
    }

    /**
     * One run of text with uniform styling. The flags and url are set by dealTextNode and
     * dealLinkNode from the enclosing tags.
     */
    public static class HtmlTextChildEntity {

        public String content = "";
        /**
         * 用于存储跳转的链接
         */
        public String url = "";

        /**
         * strong comes from b/strong, em from i/em, and vac_hidden from the vac-hidden tag; any
         * combination may be true at once.
         */
        public boolean strong;
        public boolean em;
        public boolean vac_hidden;

        /**
         * Returns null for empty content so that HtmlTextEntity.getSpanContent drops the run. Each
         * active flag adds its own span over the whole run. strong plus em therefore gives two
         * StyleSpans, bold and italic. vac_hidden colours the run red, and a non-empty url makes
         * the whole run clickable through KeywordClickSpan.
         */
        public Spannable getSpanContent() {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            int length = content.length();
            SpannableString span = new SpannableString(content);
            if (strong) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                span.setSpan(styleSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (em) {
                StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
                span.setSpan(styleSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (vac_hidden) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f5222d"));
                span.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(url)) {
                KeywordClickSpan clickSpan =
                        new KeywordClickSpan(AppContextHolder.getContext(), url, "", ResHelper.getColor(R.color.color_333333));
                span.setSpan(clickSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }

        @NonNull
        @Override
        public String toString() {
            return content + "(link:" + !TextUtils.isEmpty(url) + ",strong:" + strong + ",em:" + em + ")";
        }
    }

    /**
     * Image block. url, width and height are copied as strings from the src, data-width and
     * data-height attributes. Jsoup returns "" for a missing attribute, so each stays empty rather
     * than null.
     */
    public static class HtmlImageEntity extends HtmlEntity {

        public String url = "";
        public String width = "";
        public String height = "";

        public HtmlImageEntity() {
        }

        public HtmlImageEntity(boolean isBlockquote) {
            this.parentIsBlockquote = isBlockquote;
            this.type = TYPE_IMAGE;
        }

        @NonNull
        @Override
        public String toString() {
            return "img:width:" + width + ",height:" + height + ",isBlockquote:" + parentIsBlockquote + ",url:" + url;
        }
    }

    /**
     * Video block. Its only constructor sets TYPE_VIDEO but never sets parentIsBlockquote, so a
     * video inside a blockquote still reports false.
     */
    public static class HtmlVideEntity extends HtmlEntity {

        public String videoUrl = "";
        public String posterUrl = "";
        public String width = "";
        public String height = "";

        public HtmlVideEntity() {
            this.type = TYPE_VIDEO;
        }

        @NonNull
        @Override
        public String toString() {
            return "video:width:" + width + ",height:" + height + ",posterUrl:" + posterUrl + ",videoUrl:" + videoUrl;
        }
    }

    /**
     * Thin separator with a height value. dealMultiLevelLabel creates it with height 4 at the top
     * and bottom of blockquote content.
     */
    public static class HtmlLocalLineEntity extends HtmlEntity {

        public float height;

        public HtmlLocalLineEntity() {
        }

        public HtmlLocalLineEntity(float height) {
            this.type = TYPE_LOCAL_LINE;
            this.height = height;
        }

        @NonNull
        @Override
        public String toString() {
            return "localLine:height:" + height;
        }
    }

    /**
     * 将html格式转为实体
     *
     * 支持的标签：
     * 标签
     * 文本(纯文本、<strong><b>、<em><i>、<br>、<a>、blockquote、<video><img>)
     * 嵌套：<p><div><blockquote><span>
     * <blockquote><p></p></blockquote>
     */
    public ArrayList<HtmlEntity> dealHtmlToEntity(String htmlStr) {
        Document document = Jsoup.parse(htmlStr);
        Element body = document.body();
        List<Node> nodes = body.childNodes();
        ArrayList<HtmlEntity> htmlEntities = new ArrayList<>();
        //遍历标签
        for (Node node : nodes) {
            if (node == null) {
                continue;
            }
            String currStr = node.toString();
            String trimNodeStr = currStr.trim();
            String name = node.nodeName();
            // Only a top-level blockquote turns the flag on. Deeper in the tree,
            // dealMultiLevelLabel passes its own flag down instead of recomputing it from the node
            // name.
            boolean isBlockquote = "blockquote".equals(name);
            // Whitespace-only nodes between top-level tags, such as "\n  ", produce no entity.
            if (TextUtils.isEmpty(currStr) || TextUtils.isEmpty(trimNodeStr)) {
                continue;
            }
            if ("p".equals(name)
                    || "div".equals(name)
                    || "span".equals(name)
                    || "blockquote".equals(name)) {
                ArrayList<HtmlEntity> temp = dealMultiLevelLabel(node, isBlockquote, 1);
                if (temp != null && !temp.isEmpty()) {
                    htmlEntities.addAll(temp);
                }
            } else {
                HtmlEntity htmlEntity = dealFirstLevelLabel(node);
                if (htmlEntity != null) {
                    htmlEntities.add(htmlEntity);
                }
            }
        }
        return htmlEntities;
    }

    /**
     * 第一级标签，直接为：纯文本、标签
     */
    private HtmlEntity dealFirstLevelLabel(Node node) {
        if (node == null) {
            return null;
        }
        HtmlEntity htmlEntity;
        String nodeString = node.toString();
        String trimString = nodeString.trim();
        String nodeName = node.nodeName();
        if (TextUtils.isEmpty(nodeString) || "\n".equals(trimString)) {
            return null;
        }
        switch (nodeName) {
            // "#text" is Jsoup's node name for a plain text node, and its toString gives the text
            // itself.
            case "#text":
                //文本
                htmlEntity = new HtmlTextEntity(false);
                HtmlTextChildEntity child = new HtmlTextChildEntity();
                child.content = dealTextContent(nodeString);
                ((HtmlTextEntity) htmlEntity).content.add(child);
                break;
            case "b":
            case "strong":
            case "i":
            case "em":
                htmlEntity = new HtmlTextEntity(false);
                // An empty url means these runs are not links; their styles come from the tag name
                // inside dealTextNode.
                ArrayList<HtmlTextChildEntity> temp = dealTextNode(node, "");
                if (temp != null && !temp.isEmpty()) {
                    ((HtmlTextEntity) htmlEntity).content.addAll(temp);
                }
                break;
            case "br":
                //换行
                htmlEntity = new HtmlTextEntity(false);
                htmlEntity.type = HtmlEntity.TYPE_BR;
                break;
            case "a":
                htmlEntity = new HtmlTextEntity(false);
                ArrayList<HtmlTextChildEntity> temp1 = dealLinkNode(node);
                if (temp1 != null && !temp1.isEmpty()) {
                    ((HtmlTextEntity) htmlEntity).content.addAll(temp1);
                }
                break;
            case "video":
                // replace("\\\"", "") removes each backslash-quote pair from the attribute value,
                // so a src stored as \"url\" becomes url.
                htmlEntity = new HtmlVideEntity();
                ((HtmlVideEntity) htmlEntity).videoUrl =
                        node.attr("src").replace("\\\"", "");
                ((HtmlVideEntity) htmlEntity).posterUrl =
                        node.attr("data-poster").replace("\\\"", "");
                break;
            case "img":
                htmlEntity = new HtmlImageEntity(false);
                ((HtmlImageEntity) htmlEntity).url =
                        node.attr("src").replace("\\\"", "");
                ((HtmlImageEntity) htmlEntity).width =
                        node.attr("data-width").replace("\\\"", "");
                ((HtmlImageEntity) htmlEntity).height =
                        node.attr("data-height").replace("\\\"", "");
                break;
            case "zip":
                htmlEntity = new HtmlZipEntity(false);
                ((HtmlZipEntity) htmlEntity).url =
                        node.attr("url").replace("\\\"", "");
                // Fills imgurl and size from the zip tag's descendants after url has been set from
                // the tag itself.
                forNode(node, (HtmlZipEntity) htmlEntity);
                break;
            default:
                // Unrecognised tags keep their whole HTML, passed through dealTextContent, so the
                // rendered text of the tag is not lost.
                htmlEntity = new HtmlUnknownEntity(false);
                ((HtmlUnknownEntity) htmlEntity).content = dealTextContent(nodeString);
                break;
        }
        return htmlEntity;
    }

    /**
     * 多级标签
     *
     * @param currentNode
     * @return 子标签类型数据
     */
    private ArrayList<HtmlEntity> dealMultiLevelLabel(Node currentNode, boolean isBlockquote, int currLevel) {
        if (currentNode == null || currLevel > 5) {
            return null;
        }
        ++currLevel;
        List<Node> nodes = currentNode.childNodes();
        ArrayList<HtmlEntity> htmlEntities = new ArrayList<>();
        // Every call made with isBlockquote true adds this line. Example:
        // "<blockquote><p>x</p></blockquote>" gives line, line, text x, line, line, because the
        // inner p call adds its own pair inside the outer pair.
        if (isBlockquote) {
            //最外层为blockquote，需要添加局部顶部线
            htmlEntities.add(new HtmlLocalLineEntity(4));
        }
        // Collects consecutive inline runs; it is added to the result only when non-empty, at a
        // flush or at the end.
        HtmlTextEntity currHtmlEntity = new HtmlTextEntity(isBlockquote);
        //从子标签中遍历
        for (Node node : nodes) {
            if (node == null) {
                continue;
            }
            String nodeString = node.toString();
            String trimString = nodeString.trim();
            String nodeName = node.nodeName();
            //非嵌套标签的空内容跳过
            if (!"p".equals(nodeName) && !"div".equals(nodeName) && !"span".equals(nodeName)
                    && !"blockquote".equals(nodeName)
                    && (TextUtils.isEmpty(nodeString)
                    || (TextUtils.isEmpty(trimString) && nodeString.contains("\n")))) {
                continue;
            }
            switch (nodeName) {
                case "p":
                case "div":
                case "span":
                case "blockquote":
                    // Pending text is stored before recursing so that it stays ahead of the nested
                    // container's blocks.
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    ArrayList<HtmlEntity> temp1 = dealMultiLevelLabel(node, isBlockquote, currLevel);
                    if (temp1 != null && !temp1.isEmpty()) {
                        htmlEntities.addAll(temp1);
                    }
                    break;
                case "#text":
                    //文本
                    HtmlTextChildEntity child = new HtmlTextChildEntity();
                    child.content = dealTextContent(nodeString);
                    currHtmlEntity.content.add(child);
                    break;
                case "b":
                case "strong":
                case "i":
                case "em":
                // Unlike dealFirstLevelLabel, this level treats vac-hidden as inline text, and
                // dealTextNode marks its runs vac_hidden.
                case "vac-hidden":
                    ArrayList<HtmlTextChildEntity> temp = dealTextNode(node, "");
                    if (temp != null && !temp.isEmpty()) {
                        currHtmlEntity.content.addAll(temp);
                    }
                    break;
                case "br":
                    //换行（先保存之前的text再换行）
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    HtmlTextEntity tempHtmlTextEntity = new HtmlTextEntity(isBlockquote);
                    tempHtmlTextEntity.type = HtmlEntity.TYPE_BR;
                    htmlEntities.add(tempHtmlTextEntity);
                    break;
                case "a":
                    ArrayList<HtmlTextChildEntity> temp2 = dealLinkNode(node);
                    if (temp2 != null && !temp2.isEmpty()) {
                        currHtmlEntity.content.addAll(temp2);
                    }
                    break;
                case "img":
                    //图片（先保存之前的text再添加）
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    HtmlEntity tempImgHtmlTextEntity = new HtmlImageEntity(isBlockquote);
                    ((HtmlImageEntity) tempImgHtmlTextEntity).url =
                            node.attr("src").replace("\\\"", "");
                    ((HtmlImageEntity) tempImgHtmlTextEntity).width =
                            node.attr("data-width").replace("\\\"", "");
                    ((HtmlImageEntity) tempImgHtmlTextEntity).height =
                            node.attr("data-height").replace("\\\"", "");
                    htmlEntities.add(tempImgHtmlTextEntity);
                    break;
                case "zip":
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    HtmlEntity tempZipHtmlZipEntity = new HtmlZipEntity(isBlockquote);
                    ((HtmlZipEntity) tempZipHtmlZipEntity).url =
                            node.attr("url").replace("\\\"", "");
                    forNode(node, (HtmlZipEntity) tempZipHtmlZipEntity);
                    htmlEntities.add(tempZipHtmlZipEntity);
                    break;
                case "video":
                    //视频
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    HtmlEntity tempVideoHtmlTextEntity = new HtmlVideEntity();
                    ((HtmlVideEntity) tempVideoHtmlTextEntity).videoUrl =
                            node.attr("src").replace("\\\"", "");
                    ((HtmlVideEntity) tempVideoHtmlTextEntity).posterUrl =
                            node.attr("data-poster").replace("\\\"", "");
                    htmlEntities.add(tempVideoHtmlTextEntity);
                    break;
                // vac is handled like a container: pending text is flushed and its children are
                // expanded recursively with the same blockquote flag and depth count.
                case "vac":
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    ArrayList<HtmlEntity> temp3 = dealMultiLevelLabel(node, isBlockquote, currLevel);
                    if (temp3 != null && !temp3.isEmpty()) {
                        htmlEntities.addAll(temp3);
                    }
                    break;
                default:
                    //未知
                    if (!currHtmlEntity.content.isEmpty()) {
                        htmlEntities.add(currHtmlEntity);
                        currHtmlEntity = new HtmlTextEntity(isBlockquote);
                    }
                    HtmlEntity tempUnknownHtmlEntity = new HtmlUnknownEntity(isBlockquote);
                    ((HtmlUnknownEntity) tempUnknownHtmlEntity).content = dealTextContent(nodeString);
                    htmlEntities.add(tempUnknownHtmlEntity);
                    break;
            }
        }
        // Adds text that was still pending after the last child, e.g. the "b" in "a<br>b".
        if (!currHtmlEntity.content.isEmpty()) {
            //如果添加后，剩余的text存在，则添加
            htmlEntities.add(currHtmlEntity);
        }
        if (isBlockquote) {
            //包含blockquote，需要添加底部线
            htmlEntities.add(new HtmlLocalLineEntity(4));
        }
        return htmlEntities;
    }

    /**
     * 处理文本
     *
     * @param content
     * @return
     */
    private String dealTextContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        //去掉换行符，前面带反斜杠的除外
        return Html.fromHtml(content.replace(" ", "&nbsp;")).toString().replaceAll("(?<!\\\\)\n", "");
    }

    /**
     * For a node with no children, the node's own HTML becomes a single run with no style flags.
     * This is how plain text nodes passed from dealLinkNode are handled. Otherwise each child
     * becomes one run, styled by this node's tag name. Example: "<strong>a<em>b</em></strong>"
     * gives run "a" (strong) and run "b" (strong and em).
     */
    private ArrayList<HtmlTextChildEntity> dealTextNode(Node node, String url) {
        if (node == null) {
            return null;
        }
        List<Node> nodes = node.childNodes();
        int size = nodes.size();

        String currStr = node.toString();
        String nodeName = node.nodeName();
        // A bare newline node adds nothing; callers accept null and skip it.
        if ("\n".equals(currStr)) {
            return null;
        }
        //保存数据
        ArrayList<HtmlTextChildEntity> textEntities = new ArrayList<>();
        if (size == 0) {
            //单值
            HtmlTextChildEntity childEntity = new HtmlTextChildEntity();
            childEntity.url = url;
            childEntity.content = dealTextContent(currStr);
            textEntities.add(childEntity);
        } else {
            //多值
            for (Node item : nodes) {
                if (item == null) {
                    continue;
                }
                HtmlTextChildEntity childEntity = new HtmlTextChildEntity();
                String itemStr = item.toString();
                String itemName = item.nodeName();
                childEntity.url = url;
                childEntity.strong = "strong".equals(nodeName) ||
                        "b".equals(nodeName);
                childEntity.em = "em".equals(nodeName) ||
                        "i".equals(nodeName);
                childEntity.vac_hidden = "vac-hidden".equals(nodeName);
                if ("#text".equals(itemName)) {
                    childEntity.content = dealTextContent(itemStr);
                } else if (("em".equals(itemName) || "i".equals(itemName))
                        && item.childNodeSize() > 0) {
                    //强制转em
                    String val = item.childNode(0).toString();
                    childEntity.content = dealTextContent(val);
                    childEntity.em = true;
                } else if ("vac-hidden".equals(itemName) && item.childNodeSize() > 0) {
                    String val = item.childNode(0).toString();
                    childEntity.content = dealTextContent(val);
                    childEntity.vac_hidden = true;
                }
                textEntities.add(childEntity);
            }
        }
        return textEntities;
    }

    /**
     * Gives every run the link's href. Each child goes through dealTextNode, so styling tags
     * inside the link are kept. Example: "<a href=u>go <b>now</b></a>" gives "go " linked to u and
     * "now" bold and linked to u. A link with no children falls back to its own HTML passed
     * through dealTextContent.
     */
    private ArrayList<HtmlTextChildEntity> dealLinkNode(Node aNode) {
        if (aNode == null) {
            return null;
        }
        String url = aNode.attr("href");
        List<Node> aNodes = aNode.childNodes();

        int size = aNodes.size();
        String currStr = aNode.toString();
        if ("\n".equals(currStr)) {
            return null;
        }
        ArrayList<HtmlTextChildEntity> textEntities = new ArrayList<>();
        if (size == 0) {
            HtmlTextChildEntity childEntity = new HtmlTextChildEntity();
            childEntity.url = url;
            childEntity.content = dealTextContent(currStr);
            textEntities.add(childEntity);
        } else {
            for (Node itemNode : aNodes) {
                if (itemNode == null) {
                    continue;
                }
                ArrayList<HtmlTextChildEntity> temp = dealTextNode(itemNode, url);
                if (temp != null && !temp.isEmpty()) {
                    textEntities.addAll(temp);
                }
            }
        }
        return textEntities;
    }

    /**
     * Walks all descendants depth-first, handling children before the node itself, and fills the
     * zip entity from zip-item parents. A node under a zip-item of class zip-c supplies imgurl
     * from its src, and a node under class zip-s supplies size from its string form. Later matches
     * overwrite earlier ones. Example: <zip-item class="zip-s">12MB</zip-item> sets size to
     * "12MB".
     */
    private void forNode(Node node, HtmlZipEntity zipEntity) {
        for (Node nd : node.childNodes()) {
            if (nd.childNodeSize() > 0) {
                forNode(nd, zipEntity);
            }
            if (nd.parentNode().nodeName().equalsIgnoreCase("zip-item")) {
                if (nd.parentNode().attr("class").equalsIgnoreCase("zip-c") && !TextUtils.isEmpty(nd.toString())) {
                    if (!TextUtils.isEmpty(nd.attr("src"))) {
                        zipEntity.imgurl = nd.attr("src");
                    }
                }
                if (nd.parentNode().attr("class").equalsIgnoreCase("zip-s") && !TextUtils.isEmpty(nd.toString())) {
                    zipEntity.size = nd.toString();
                }
            }

        }
    }


}
