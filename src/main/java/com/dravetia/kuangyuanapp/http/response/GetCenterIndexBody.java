/*
 * Holds counters, a company, a user, role permission flags, live stream details, links, banner ads
 * and two auth settings in one object. Some fields are private behind getters and setters, while
 * others are public and read directly, so check which access a field uses before renaming it.
 * Nested types group related parts: UserBean, RoleIconBean, CompanyBean, LiveInfo with its
 * PlayUrlBean, and AuthBean, which serves both auth and fenzhang_auth. Wrapper fields can be null
 * and primitive ones read 0 or false when unset.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCenterIndexBody implements Serializable {

    /**
     * These counters are nullable Integers reached through accessors. Unboxing one that was never
     * set throws NullPointerException.
     */
    private Integer diary;
    private Integer feedback;
    private Integer complaint_num;
    private Integer accept_num;
    private CompanyBean company;
    private UserBean user;
    private Integer role_icon_show;
    private RoleIconBean role_icon;
    private Integer site_item_num;
    private Integer case_baojia_num;
    private Integer contract_num;
    /**
     * order_status_num is a plain list of Integers whose entries carry no labels here, so any
     * meaning rests on their position.
     */
    public List<Integer> order_status_num;
    public String site_id;
    /**
     * user_detail_show and the other int flags below are primitives and read 0 when unset, unlike
     * livestream_show, which is a nullable Integer.
     */
    public int user_detail_show;

    public String gas_url;//燃气网址
    public String gas_referer;//燃气燃气referer
    public Integer livestream_show;//直播权限  0 不可以直播  1可以直播
    public String company_task_url; //采购任务
    public String designer_task_url;//获客任务
    /**
     * live_info may be null. LiveInfo keeps its own fields private behind accessors.
     */
    public LiveInfo live_info; //直播

    public int diary_show;
    public int gas_show;

    /**
     * video_manage_url is a separate field from RoleIconBean.video_manage, an Integer flag;
     * nothing here ties the two together.
     */
    public String video_manage_url;

    public String tuyaId;
    public String recommend_activity_url;
    public int recommend_activity_show;

    public String settled_url;
    public String settled_msg; //设计师申请提示语

    /**
     * The accessors below only read and write the private fields. The public fields declared
     * around them have no accessors and are read directly.
     */
    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public Integer getRole_icon_show() {
        return role_icon_show;
    }

    public void setRole_icon_show(Integer role_icon_show) {
        this.role_icon_show = role_icon_show;
    }

    public RoleIconBean getRole_icon() {
        return role_icon;
    }

    public void setRole_icon(RoleIconBean role_icon) {
        this.role_icon = role_icon;
    }


    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


    public Integer getCase_baojia_num() {
        return case_baojia_num;
    }

    public void setCase_baojia_num(Integer case_baojia_num) {
        this.case_baojia_num = case_baojia_num;
    }

    public Integer getContract_num() {
        return contract_num;
    }

    public void setContract_num(Integer contract_num) {
        this.contract_num = contract_num;
    }


    public Integer getSite_item_num() {
        return site_item_num;
    }

    public void setSite_item_num(Integer site_item_num) {
        this.site_item_num = site_item_num;
    }

    public Integer getDiary() {
        return diary;
    }

    public void setDiary(Integer diary) {
        this.diary = diary;
    }

    public Integer getFeedback() {
        return feedback;
    }

    public void setFeedback(Integer feedback) {
        this.feedback = feedback;
    }


    public Integer getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(Integer accept_num) {
        this.accept_num = accept_num;
    }


    public Integer getComplaint_num() {
        return complaint_num;
    }

    public void setComplaint_num(Integer complaint_num) {
        this.complaint_num = complaint_num;
    }


    /**
     * UserBean keeps most values private behind accessors but exposes is_fenxiao_member and
     * jiudian_hexiao_auth as public booleans that read false when unset. is_fenxiao_member also
     * exists on the outer class as a separate field, so the two can differ.
     */
    public static class UserBean implements Serializable {
        private String mobile;

        private String push_switch;

        private String role;
        private String person_id;

        private String uname;
        private String wx_nickname;
        private String face;
        private String from;
        /**
         * jifen and wallet are Strings, so any numeric use needs parsing first.
         */
        private String jifen;
        private String wallet;

        public boolean is_fenxiao_member;
        public boolean jiudian_hexiao_auth;

        /**
         * subaccount and the later is_tuangou are primitive ints and read 0 when unset.
         */
        private int subaccount;

        public int getSubaccount() {
            return subaccount;
        }

        public void setSubaccount(int subaccount) {
            this.subaccount = subaccount;
        }


        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPush_switch() {
            return push_switch;
        }

        public void setPush_switch(String push_switch) {
            this.push_switch = push_switch;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getUname() {
            return uname;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }


        private int is_tuangou;

        public int getIs_tuangou() {
            return is_tuangou;
        }

        public void setIs_tuangou(int is_tuangou) {
            this.is_tuangou = is_tuangou;
        }


    }

    /**
     * Each flag is a nullable Integer, so unboxing one that was never set throws
     * NullPointerException.
     */
    public static class RoleIconBean implements Serializable {

        private Integer contract_manage;
        private Integer budget_manage;
        private Integer site_manage;
        private Integer tenders_manage;
        private Integer deposit_manage;
        private Integer draw_manage;
        private Integer baojia_manage;
        private Integer video_manage;

        public Integer getVideo_manage() {
            return video_manage;
        }

        public void setVideo_manage(Integer video_manage) {
            this.video_manage = video_manage;
        }

        public Integer getTenders_manage() {
            return tenders_manage;
        }

        public void setTenders_manage(Integer tenders_manage) {
            this.tenders_manage = tenders_manage;
        }


        public Integer getDeposit_manage() {
            return deposit_manage;
        }

        public void setDeposit_manage(Integer deposit_manage) {
            this.deposit_manage = deposit_manage;
        }

        public Integer getDraw_manage() {
            return draw_manage;
        }

        public void setDraw_manage(Integer draw_manage) {
            this.draw_manage = draw_manage;
        }


        public Integer getBaojia_manage() {
            return baojia_manage;
        }

        public void setBaojia_manage(Integer baojia_manage) {
            this.baojia_manage = baojia_manage;
        }

        public Integer getContract_manage() {
            return contract_manage;
        }

        public void setContract_manage(Integer contract_manage) {
            this.contract_manage = contract_manage;
        }

        public Integer getBudget_manage() {
            return budget_manage;
        }

        public void setBudget_manage(Integer budget_manage) {
            this.budget_manage = budget_manage;
        }

        public Integer getSite_manage() {
            return site_manage;
        }

        public void setSite_manage(Integer site_manage) {
            this.site_manage = site_manage;
        }

    }


    /**
     * LiveInfo groups the announce text, two push URLs, a nested PlayUrlBean, and a cameraPosition
     * boolean that reads false when unset.
     */
    public static class LiveInfo implements Serializable {

        private String announce;
        private boolean cameraPosition;
        private String pushUrl;
        private String pushUrl2;
        private PlayUrlBean playUrl;


        public String getAnnounce() {
            return announce;
        }

        public void setAnnounce(String announce) {
            this.announce = announce;
        }

        public boolean isCameraPosition() {
            return cameraPosition;
        }

        public void setCameraPosition(boolean cameraPosition) {
            this.cameraPosition = cameraPosition;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getPushUrl2() {
            return pushUrl2;
        }

        public void setPushUrl2(String pushUrl2) {
            this.pushUrl2 = pushUrl2;
        }

        public PlayUrlBean getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(PlayUrlBean playUrl) {
            this.playUrl = playUrl;
        }

        public static class PlayUrlBean implements Serializable {
            /**
             * SerializedName maps the JSON key FLV onto the field fLV for Gson, so renaming the
             * field does not change the key it reads. The accessors are named getFLV and setFLV.
             */
            @SerializedName("FLV")
            private String fLV;

            public String getFLV() {
                return fLV;
            }

            public void setFLV(String fLV) {
                this.fLV = fLV;
            }
        }
    }

    /**
     * CompanyBean's fields have package access, so classes in this package can read them directly
     * as well as through the accessors.
     */
    public static class CompanyBean implements Serializable {
        String company_id;
        String name;
        String thumb;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * adv_list reuses GetIndexBody.BannerDataBean, the same element type as
     * GetAdInfoBody.banner_data.
     */
    public List<GetIndexBody.BannerDataBean> adv_list;

    public String kefu_url;

    /**
     * msg_count and msg_show are separate primitive ints; both read 0 when unset.
     */
    public int msg_count;

    public int msg_show;

    /**
     * This flag is separate from UserBean.is_fenxiao_member, and nothing here keeps the two in
     * step.
     */
    public boolean is_fenxiao_member;

    public int reseller_id;

    /**
     * coupon_count starts as an empty string while trolley_count starts null, so code reading them
     * must handle an empty value for one and null for the other.
     */
    public String coupon_count = "";

    public String trolley_count;

    /**
     * auth and fenzhang_auth share the AuthBean type. Each holds its own URL, message and int show
     * flags, which read 0 when unset.
     */
    public AuthBean auth;

    public AuthBean fenzhang_auth;

    public static class AuthBean implements Serializable {

        public String auth_url;
        public int auth_show;
        public String auth_msg;
        public int ok_show;
        public int cancel_show;
        public int zhuxiao_show;

    }

    /**
     * settled_auth_show is a boolean while user_settled_show is an int, so the two are tested
     * differently.
     */
    public boolean settled_auth_show;
    public int user_settled_show;


    /**
     * show_wallet and show_jifen are primitive booleans and read false when unset.
     */
    public boolean show_wallet;

    public boolean show_jifen;

    public int fenzhang_sign_show;

}
