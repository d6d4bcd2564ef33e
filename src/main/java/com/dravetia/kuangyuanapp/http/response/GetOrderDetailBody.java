package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderDetailBody implements Serializable {
    public String add_time;
    public GetOrderDetailBody.AddrBean addr;
    public int cancel_tui_btn;
    public List<GetOrderDetailBody.GoodsBean> goods;
    public GetOrderDetailBody.GoodsPftInfoBean goods_pft_info;
    public int has_tui_wuliu;
    public GetOrderDetailBody.OrderBean order;
    public GetOrderDetailBody.OrderPftInfoBean order_pft_info;
    public String send;
    public GetOrderDetailBody.SendAddrBean send_addr;
    public int show_agree_btn;
    public int show_pft_yuyue;
    public int show_refuse_btn;
    public String show_tui_btn;
    public GetOrderDetailBody.TuiDataBean tuiData;
    public GetOrderDetailBody.TuiDetail tui_detail;
    public GetOrderDetailBody.TuiLiuchengBean tui_liucheng;
    public GetOrderDetailBody.TuiWuliuBean tui_wuliu;
    public int tui_wuliu_status;
    public int user_send_wuliu;
    public String xd_mobile;

    public GetOrderDetailBody.AddrBean getAddr() {
        return addr;
    }

    public GetOrderDetailBody.OrderBean getOrder() {
        return order;
    }

    public String getSend() {
        return send;
    }

    public static class AddrBean implements Serializable {
    }

    public static class CheckQuan implements Serializable {
        public String name;
        public String quan_code;
        public int status;
    }

    public static class GoodsBean implements Serializable {
        public String discount;
        public String first_price;
        public String format_id;
        public String good_img;
        public String good_name;
        public String good_price;
        public String goods_id;
        public String id;
        public boolean isSelected;
        public int is_show_first_price;
        public int is_yyt;
        public String ke_tui_amount;
        public boolean only_refund;
        public String pay_amount;
        public String pay_point;
        public int pj_status;
        public String price;
        public String send_count;
        public int show_tui_btn;
        public String single_pay_point;
        public String thumb;
        public String title;
        public String tui_id;
        public int tui_status;
    }

    public static class GoodsPftInfoBean implements Serializable {
    }

    public static class OrderBean implements Serializable {
        public GetOrderDetailBody.OrderBean.AddrInfoBean addr_info;
        public String remark;

        public static class AddrInfoBean implements Serializable {
        }
    }

    public static class OrderPftInfoBean implements Serializable {
    }

    public static class SendAddrBean implements Serializable {
    }

    public static class TuiDataBean implements Serializable {
    }

    public static class TuiDetail implements Serializable {
        public GetOrderDetailBody.TuiDetail.WuliuBean wuliu;

        public static class WuliuBean implements Serializable {
        }
    }

    public static class TuiLiuchengBean implements Serializable {
    }

    public static class TuiProcessItemDetail implements Serializable {
        public boolean highlight;
        public String title;
    }

    public static class TuiProcssItem implements Serializable {
        public List<GetOrderDetailBody.TuiProcssItem.DetailBean> detail;
        public String money;
        public String money_dikou;
        public String money_yue;
        public String money_zhifu;
        public int style;
        public int time;
        public String title;
        public String type_text;
        public GetOrderDetailBody.TuiProcssItem.WuliuBean wuliu;
        public int wuliu_jump;

        public static class DetailBean implements Serializable {
        }

        public static class WuliuBean implements Serializable {
        }
    }

    public static class TuiWuliuBean implements Serializable {
    }
}
