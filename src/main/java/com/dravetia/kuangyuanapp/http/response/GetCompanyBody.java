/*
 * Holds a page of company_data plus three lists, areas, levels and services, all of AttrBean.
 * AttrBean maps id and title to getKuangId and getKuangValue for callers that take IPickInfo. Each
 * CompanyDataBean may carry a banner list of BannerBean photo and url pairs. The list getters
 * return the stored lists themselves, not copies.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCompanyBody implements Serializable {
    public List<GetCompanyBody.CompanyDataBean> company_data;
    public String domain;
    public List<GetCompanyBody.AttrBean> areas;
    public List<GetCompanyBody.AttrBean> levels;
    public List<GetCompanyBody.AttrBean> services;

    public List<GetCompanyBody.AttrBean> getAreas() {
        return areas;
    }

    public List<GetCompanyBody.AttrBean> getLevels() {
        return levels;
    }

    public List<GetCompanyBody.AttrBean> getServices() {
        return services;
    }

    /** One choice of the company filters (area, service, level). */
    public static class AttrBean implements IPickInfo, Serializable {
        public String id;
        public String title;

        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }

    /**
     * BannerBean has no getters; photo and url are read as public fields.
     */
    public static class BannerBean implements Serializable {
        public String photo;
        public String url;
    }

    public static class CompanyDataBean implements Serializable {
        public String addr;
        /**
         * banner, addr and license_img have no getters, so they are reached only through the
         * public fields.
         */
        public List<BannerBean> banner;
        public String good_score;
        public String id;
        /**
         * is_package, is_sd_quality, is_zxd and level are ints that read 0 when unassigned. The
         * scores are Strings: score, score1, score3 and score4, with no score2 field, unlike
         * GetCompanyDetailCommentBody.CommentsBean.
         */
        public int is_package;
        public int is_sd_quality;
        public int is_zxd;
        public int level;
        public String license_img;
        public String name;
        public String score;
        public String score1;
        public String score3;
        public String score4;
        public String thumb;

        public String getGood_score() {
            return good_score;
        }

        public String getId() {
            return id;
        }

        public int getIs_package() {
            return is_package;
        }

        public int getIs_sd_quality() {
            return is_sd_quality;
        }

        public int getIs_zxd() {
            return is_zxd;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getScore1() {
            return score1;
        }

        public String getScore3() {
            return score3;
        }

        public String getScore4() {
            return score4;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
