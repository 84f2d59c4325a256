/*
 * Data model for a list of categories, each with an id, a title and a selection flag. The static
 * nested CoversBean and PhotosBean describe a list of photos, each a url with its own selection
 * flag. No field of CatListBean refers to them, so they stand on their own.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class CatList {
    private List<CatListBean> catList;

    public List<CatListBean> getCatList() {
        return catList;
    }

    public static class CatListBean {
        private String id;
        private String title;
        /**
         * A plain boolean, false until setSelect changes it.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Static, so it is created without any CatListBean instance; its photos list is null until
         * set.
         */
        public static class CoversBean {
            private List<PhotosBean> photos;

            public List<PhotosBean> getPhotos() {
                return photos;
            }

            public void setPhotos(List<PhotosBean> photos) {
                this.photos = photos;
            }

            public static class PhotosBean {
                private String url;
                private boolean select;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
