/*
 * A topic with its id, type and title, list icon and header images, advertising banner and link,
 * description, interaction text, view count and H5 link as strings, text color and display type.
 * It also has a flag that blocks adding tags to a post.
 */
package com.android.realme2.post.model.entity;

public class TopicEntity {

    /**
     * A Long here, while the post and draft entities carry tcmId as a String, so passing a topic
     * id to them needs a conversion such as String.valueOf.
     */
    public Long tcmId;//话题id

    public String tcmType;//话题类型
    public String tcmTitle;

    public String listIcon;//列表icon
    public int recommend;//推荐话题
    public String tcmDescribe;//话题描述

    public String appBackground;//app顶部背景图
    public String pcBackground;//pc顶部背景图
    public String advertisingBanner;//广告banner
    public String advertisingLink;//广告banner链接
    public String tcmInteraction;//话题交互活动

    public String tcmView;//点击量
    public String tcmUrl;//话题链接H5
    public boolean isEditLimited;//单帖限定话题不可添加标签：true-不可添加，false-可添加
    public String fontColor;//话题简介文字颜色
    public String displayType;//话题列表图零件运营位

    @Override
    public String toString() {
        return "TopicEntity{" +
                "tcmId=" +tcmId+
                "tcmType=" + tcmType +
                ", tcmTitle='" + tcmTitle + '\'' +
                ", listIcon='" + listIcon + '\'' +
                ", recommend='" + recommend + '\'' +
                ", tcmDescribe='" + tcmDescribe + '\'' +
                ", appBackground='" + appBackground + '\'' +
                ", pcBackground='" + pcBackground + '\'' +
                ", advertisingBanner='" + advertisingBanner + '\'' +
                ", advertisingLink='" + advertisingLink + '\'' +
                ", tcmInteraction=" + tcmInteraction +
                ", tcmView=" + tcmView +
                ", tcmUrl=" + tcmUrl +
                ", isEditLimited=" + isEditLimited +
                '}';
    }
}
