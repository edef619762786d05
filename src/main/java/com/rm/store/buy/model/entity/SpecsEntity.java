/*
 * Holds specification data: a list of bottom strings and a list of top entries, each with an
 * image, a colour name and gradient colours. The TopBean getters normalize what they return.
 * Spaces in the colour name become line breaks, and colours come back as seven-character strings
 * with "#ffffff" as the default. Only the expansions are written back to the fields; the defaults
 * are returned without being stored.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 规格参数
 */
public class SpecsEntity {

    private List<String> bottom;
    private List<TopBean> top;

    public List<String> getBottom() {
        return bottom;
    }

    public void setBottom(List<String> bottom) {
        this.bottom = bottom;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public void setTop(List<TopBean> top) {
        this.top = top;
    }

    public static class TopBean {

        private String imageUrl;
        private String colorName;
        private String endColor;
        private String startColor;

        /**
         * Returns "" for a null or empty name. Otherwise it trims and turns each remaining space
         * into a line break, stored back. For example, " Deep Sea Blue " becomes
         * "Deep\nSea\nBlue", and two spaces in a row give two breaks.
         */
        public String getColorName() {
            if (TextUtils.isEmpty(colorName)) {
                return "";
            } else if (colorName.contains(" ")) {
                colorName = colorName.trim();
                colorName = colorName.replace(" ", "\n");
                return colorName;
            }
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        /**
         * A four-character "#abc" is expanded to "#aabbcc" and stored. Seven characters are
         * returned as is. Any other length, or a value without "#", gives "#ffffff" and leaves the
         * field unchanged.
         */
        public String getEndColor() {
            if (TextUtils.isEmpty(endColor)) {
                return "#ffffff";
            } else if (endColor.startsWith("#")) {
                if (endColor.length() == 4) {
                    char pr = endColor.charAt(1);
                    char pg = endColor.charAt(2);
                    char pb = endColor.charAt(3);
                    endColor = "#" + pr + pr + pg + pg + pb + pb;
                    return endColor;
                } else if (endColor.length() != 7) {
                    return "#ffffff";
                }
                return endColor;
            } else {
                return "#ffffff";
            }
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Same rules as getEndColor, applied to startColor.
         */
        public String getStartColor() {
            if (TextUtils.isEmpty(startColor)) {
                return "#ffffff";
            } else if (startColor.startsWith("#")) {
                if (startColor.length() == 4) {
                    char pr = startColor.charAt(1);
                    char pg = startColor.charAt(2);
                    char pb = startColor.charAt(3);
                    startColor = "#" + pr + pr + pg + pg + pb + pb;
                    return startColor;
                } else if (startColor.length() != 7) {
                    return "#ffffff";
                }
                return startColor;
            } else {
                return "#ffffff";
            }
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }
    }
}
