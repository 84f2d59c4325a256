/*
 * Describes one servant entry with id, name, title, icon, a Link and a login flag, and
 * ContentForExtendBean.getServant builds it from JSON with Gson. equals and hashCode both use all
 * six fields, so two servants are equal only when every field matches, with a null field equal
 * only to null. It is Serializable with a fixed serialVersionUID, so changes to the field set have
 * to stay compatible with forms that were already serialized.
 */
package com.welrolio.cloud.main.nowentitys;

import com.welrolio.cloud.main.servicecates.servant.Link;

import java.io.Serializable;

/**
 * 服务实体类
 */

public class Servant implements Serializable {
    private static final long serialVersionUID = 4118997247815838326L;
    //    id	string	服务Id
//    name	string	服务名称
//    title	string	服务标题
//    icon	string	服务图标
//    link	object

    private String id;
    private String name;
    private String title;
    private String icon;
    private Link link;
    /**
     * Reads as false when the JSON has no such field, because Gson leaves an unset primitive at
     * its default value.
     */
    private boolean needLogin; /*检查是否需要登录  true- 需要登录 false-不需要登录*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Servant servant = (Servant) o;

        // The primitive flag is compared first, then each reference field with a null-safe check;
        // the Link comparison depends on Link's own equals.
        if (needLogin != servant.needLogin) return false;
        if (id != null ? !id.equals(servant.id) : servant.id != null) return false;
        if (name != null ? !name.equals(servant.name) : servant.name != null) return false;
        if (title != null ? !title.equals(servant.title) : servant.title != null) return false;
        if (icon != null ? !icon.equals(servant.icon) : servant.icon != null) return false;
        return link != null ? link.equals(servant.link) : servant.link == null;

    }

    @Override
    public int hashCode() {
        // Builds the hash with the usual 31 multiplier, mapping null fields to 0 and needLogin to
        // 1 or 0; with every field null and needLogin true, the result is 1.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (needLogin ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Servant{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", link=" + link +
                ", needLogin=" + needLogin +
                '}';
    }
}
