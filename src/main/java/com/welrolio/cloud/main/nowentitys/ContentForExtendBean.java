/*
 * Holds one server extension entry: a type tag and a list of JSON strings that Gson turns into
 * Servant or CommodityBean objects, depending on the tag. getServant parses only when the type is
 * TYPE_SERVANT, and getCommodityBeans only when it is TYPE_PRODUCT; any other type gives an empty
 * list. A new list is parsed on every call.
 */
package com.welrolio.cloud.main.nowentitys;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器拓展字段
 */
public class ContentForExtendBean {
    public static final String TYPE_SERVANT = "servant";
    public static final String TYPE_PRODUCT = "product";
    private String type;
    private List<String> matters;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getMatters() {
        return matters;
    }

    public void setMatters(List<String> matters) {
        this.matters = matters;
    }

    public List<Servant> getServant() {
        List<Servant> servants = new ArrayList<>();
        if (TYPE_SERVANT.equals(type)) {
            //string转对象
            Gson gson = new Gson();
            try {
                // The first exception, from bad JSON or a null matters list, ends the loop, and
                // whatever was parsed before it is still returned; with five valid strings the
                // loop breaks right after the fourth add.
                for (String matter : matters) {
                    Servant servant = gson.fromJson(matter, Servant.class);
                    if (servant != null) servants.add(servant);
                    //最多4个
                    if (servants.size() >= 4) break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return servants;
    }


    public List<CommodityBean> getCommodityBeans() {
        List<CommodityBean> list = new ArrayList<>();
        if (TYPE_PRODUCT.equals(type)) {
            //string转对象
            Gson gson = new Gson();
            try {
                // Same pattern with a cap of three: null parse results are skipped and do not
                // count toward the cap.
                for (String matter : matters) {
                    CommodityBean commodityBean = gson.fromJson(matter, CommodityBean.class);
                    if (commodityBean != null) list.add(commodityBean);
                    //最多3个
                    if (list.size() >= 3) break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;
    }
}
