/*
 * Collects the data for one store page: adverts reusing GetIndexBody.AdvDataBean, categories, a
 * domain string, and three ScoreGoods lists. It also holds tagged groups in NewTags, each with its
 * own ScoreGoods list. Because goods, rq_list and jx_list share one item type, code that handles
 * one of these lists can take any of them. The nested classes are inner classes, so creating one
 * directly needs an enclosing JfStoreResponse.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.io.Serializable;
import java.util.List;

public class JfStoreResponse implements Serializable {
   public  List<GetIndexBody.AdvDataBean> advs;
   public  List<CateData> cate;
   public  String domain;

   public List<ScoreGoods> goods;
   public List<ScoreGoods> rq_list;
   public List<ScoreGoods> jx_list;
   public List<NewTags> new_tags;


     public class CateData implements Serializable {
         public  String id;
         public  String cate_name;
         public  String city_ids;
         public  String sort;
         public  String status;
         public  String closed;
         public  String dateline;
     }


     public class ScoreGoods implements Serializable {
         /**
          * count starts as an empty string, while every other ScoreGoods field stays null until
          * set.
          */
         public  String count ="" ;
         public  String goods_id	;//商品ID
         public  String title;// 商品标题
         public  String price;//	销售价格
         public  String price1;//	产品底价引用
         public  String price2;//	设计底价引用
         public  String price3;//	包工包料底价引用
         public  String price4;//	全包底价引用
         public String thumb;//	缩略图
         public  String recommend;// 是否首页推荐
         public  String jingxi;//	是否精细
         public String shop_name;//	供应商名称
         //积分购相关字段
         public String max_dj;//	最高兑现金额
         public String max_xd;//	最高相当于铜板金额
         /**
          * Prices, limits and daily counts are all Strings, so comparing, say, today_sy with
          * today_keqiang needs parsing first.
          */
         public String jifen;//	积分价格
         public String today_sy;//	今日剩余
         public String today_q;//	今日已抢
         public String jifen_val;//	满减券满减金额
         public String today_ff;//	今日发放金额
         public String today_keqiang;//	今日可抢数量
         public String jifen_price_show;//	显示价格
         public String jifen_show;//是否有积分
     }

    public class NewTags implements  Serializable {
        public  String tag_id;// 标签ID
        /**
         * Each tag holds its own ScoreGoods list, kept apart from the top-level lists.
         */
        public List<ScoreGoods> list; //积分购商品数据
        public String tag_name;//标签名称
    }


}
