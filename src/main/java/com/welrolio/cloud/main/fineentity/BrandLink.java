package com.welrolio.cloud.main.fineentity;

import com.welrolio.cloud.main.servicecates.servant.Options;

import java.io.Serializable;

/**
 * A link target: the route (FineFragment opens "H5" routes in a web page) and its options, whose
 * urlString is the address.
 */
public class BrandLink implements Serializable {
    private String route;
    private Options options;

    public String getRoute() {
        return route;
    }

    public Options getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "BrandLink{" +
                "route='" + route + '\'' +
                ", options=" + options +
                '}';
    }

    /**
     * Equal when route and options both match, a null matching only a null. Options has no
     * equals of its own, so it matches only the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrandLink brandLink = (BrandLink) o;

        if (route != null ? !route.equals(brandLink.route) : brandLink.route != null) return false;
        return options != null ? options.equals(brandLink.options) : brandLink.options == null;
    }

    @Override
    public int hashCode() {
        int result = route != null ? route.hashCode() : 0;
        result = 31 * result + (options != null ? options.hashCode() : 0);
        return result;
    }
}
