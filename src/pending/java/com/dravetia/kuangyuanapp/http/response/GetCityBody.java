// Placeholder (copy of the first-commit http/response/GetCityBody) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 城市数据
 */
public class GetCityBody implements Serializable {

    /**
     * City data grouped by the initial letter of each name. These classes implement Serializable
     * without a serialVersionUID, so adding, removing or retyping a field changes the computed ID,
     * and instances serialized before the change fail to read back with InvalidClassException.
     */
    private CityDatHotCityDataBean city_data;
    /**
     * Hot cities arrive as one flat list and use the same element type as the lettered groups.
     */
    private List<HotCityDataBean> hot_city_data;

    /**
     * Returns the list as held, not a copy, so changes made through it alter this object.
     */
    public List<HotCityDataBean> getHot_city_data() {
        return hot_city_data;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setHot_city_data(List<HotCityDataBean> hot_city_data) {
        this.hot_city_data = hot_city_data;
    }

    public CityDatHotCityDataBean getCity_data() {
        return city_data;
    }

    public void setCity_data(CityDatHotCityDataBean city_data) {
        this.city_data = city_data;
    }

    /**
     * The top-level city_name sits beside the two lists. Declaring it here rather than at the top
     * has no effect, since fields are matched by name.
     */
    private String city_name;
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }


    /**
     * Implements IndexableEntity so entries can be handed to the indexablerv list. It is also
     * Serializable because it is held in the lists of a serializable outer object, and one element
     * that cannot be serialized makes the whole body fail to serialize.
     */
    public static class HotCityDataBean implements IndexableEntity,Serializable {

        /**
         * Boxed fields stay null when the key is missing. Unboxing such a value into an int throws
         * NullPointerException.
         */
        private Integer city_id;
        private String city_name;
        private Integer hot;
        private Integer province_id;
        private String pinyin;

        public Integer getCity_id() {
            return city_id;
        }

        public void setCity_id(Integer city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public Integer getProvince_id() {
            return province_id;
        }

        public void setProvince_id(Integer province_id) {
            this.province_id = province_id;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public Integer getHot() {
            return hot;
        }

        public void setHot(Integer hot) {
            this.hot = hot;
        }


        @Override
        public String getFieldIndexBy() {
            return null;
        }

        @Override
        public void setFieldIndexBy(String s) {

        }

        @Override
        public void setFieldPinyinIndexBy(String s) {

        }
    }

    public static class CityDatHotCityDataBean implements Serializable {

        @SerializedName("A")
        private List<HotCityDataBean> cityGroupA;
        @SerializedName("B")
        private List<HotCityDataBean> cityGroupB;
        @SerializedName("C")
        private List<HotCityDataBean> cityGroupC;
        @SerializedName("D")
        private List<HotCityDataBean> cityGroupD;
        @SerializedName("E")
        private List<HotCityDataBean> cityGroupE;
        @SerializedName("F")
        private List<HotCityDataBean> cityGroupF;
        @SerializedName("G")
        private List<HotCityDataBean> cityGroupG;
        @SerializedName("H")
        private List<HotCityDataBean> cityGroupH;
        @SerializedName("i")
        private List<HotCityDataBean> cityGroupI;
        @SerializedName("J")
        private List<HotCityDataBean> cityGroupJ;
        @SerializedName("K")
        private List<HotCityDataBean> cityGroupK;
        @SerializedName("L")
        private List<HotCityDataBean> cityGroupL;
        @SerializedName("M")
        private List<HotCityDataBean> cityGroupM;
        @SerializedName("N")
        private List<HotCityDataBean> cityGroupN;
        @SerializedName("o")
        private List<HotCityDataBean> cityGroupO;
        @SerializedName("P")
        private List<HotCityDataBean> cityGroupP;
        @SerializedName("Q")
        private List<HotCityDataBean> cityGroupQ;
        @SerializedName("R")
        private List<HotCityDataBean> cityGroupR;
        @SerializedName("S")
        private List<HotCityDataBean> cityGroupS;
        @SerializedName("T")
        private List<HotCityDataBean> cityGroupT;
        @SerializedName("u")
        private List<HotCityDataBean> cityGroupU;
        @SerializedName("v")
        private List<HotCityDataBean> cityGroupV;
        @SerializedName("W")
        private List<HotCityDataBean> cityGroupW;
        @SerializedName("X")
        private List<HotCityDataBean> cityGroupX;
        @SerializedName("Y")
        private List<HotCityDataBean> cityGroupY;
        @SerializedName("Z")
        private List<HotCityDataBean> cityGroupZ;


        /**
         * Accessors are named after the letter only. Gson reads and writes the fields directly, so
         * these method names and their order do not affect parsing.
         */
        public List<HotCityDataBean> getU() {
            return cityGroupU;
        }

        public void setU(List<HotCityDataBean> cityGroupU) {
            this.cityGroupU = cityGroupU;
        }


        public List<HotCityDataBean> getV() {
            return cityGroupV;
        }

        public void setV(List<HotCityDataBean> cityGroupV) {
            this.cityGroupV = cityGroupV;
        }


        public List<HotCityDataBean> getO() {
            return cityGroupO;
        }

        public void setO(List<HotCityDataBean> cityGroupO) {
            this.cityGroupO = cityGroupO;
        }

        public List<HotCityDataBean> getI() {
            return cityGroupI;
        }

        public void setI(List<HotCityDataBean> cityGroupI) {
            this.cityGroupI = cityGroupI;
        }


        public List<HotCityDataBean> getA() {
            return cityGroupA;
        }

        public void setA(List<HotCityDataBean> cityGroupA) {
            this.cityGroupA = cityGroupA;
        }

        public List<HotCityDataBean> getB() {
            return cityGroupB;
        }

        public void setB(List<HotCityDataBean> cityGroupB) {
            this.cityGroupB = cityGroupB;
        }

        public List<HotCityDataBean> getC() {
            return cityGroupC;
        }

        public void setC(List<HotCityDataBean> cityGroupC) {
            this.cityGroupC = cityGroupC;
        }

        public List<HotCityDataBean> getD() {
            return cityGroupD;
        }

        public void setD(List<HotCityDataBean> cityGroupD) {
            this.cityGroupD = cityGroupD;
        }

        public List<HotCityDataBean> getE() {
            return cityGroupE;
        }

        public void setE(List<HotCityDataBean> cityGroupE) {
            this.cityGroupE = cityGroupE;
        }

        public List<HotCityDataBean> getF() {
            return cityGroupF;
        }

        public void setF(List<HotCityDataBean> cityGroupF) {
            this.cityGroupF = cityGroupF;
        }

        public List<HotCityDataBean> getG() {
            return cityGroupG;
        }

        public void setG(List<HotCityDataBean> cityGroupG) {
            this.cityGroupG = cityGroupG;
        }

        public List<HotCityDataBean> getH() {
            return cityGroupH;
        }

        public void setH(List<HotCityDataBean> cityGroupH) {
            this.cityGroupH = cityGroupH;
        }

        public List<HotCityDataBean> getJ() {
            return cityGroupJ;
        }

        public void setJ(List<HotCityDataBean> cityGroupJ) {
            this.cityGroupJ = cityGroupJ;
        }

        public List<HotCityDataBean> getK() {
            return cityGroupK;
        }

        public void setK(List<HotCityDataBean> cityGroupK) {
            this.cityGroupK = cityGroupK;
        }

        public List<HotCityDataBean> getL() {
            return cityGroupL;
        }

        public void setL(List<HotCityDataBean> cityGroupL) {
            this.cityGroupL = cityGroupL;
        }

        public List<HotCityDataBean> getM() {
            return cityGroupM;
        }

        public void setM(List<HotCityDataBean> cityGroupM) {
            this.cityGroupM = cityGroupM;
        }

        public List<HotCityDataBean> getN() {
            return cityGroupN;
        }

        public void setN(List<HotCityDataBean> cityGroupN) {
            this.cityGroupN = cityGroupN;
        }

        public List<HotCityDataBean> getP() {
            return cityGroupP;
        }

        public void setP(List<HotCityDataBean> cityGroupP) {
            this.cityGroupP = cityGroupP;
        }

        public List<HotCityDataBean> getQ() {
            return cityGroupQ;
        }

        public void setQ(List<HotCityDataBean> cityGroupQ) {
            this.cityGroupQ = cityGroupQ;
        }

        public List<HotCityDataBean> getR() {
            return cityGroupR;
        }

        public void setR(List<HotCityDataBean> cityGroupR) {
            this.cityGroupR = cityGroupR;
        }

        public List<HotCityDataBean> getS() {
            return cityGroupS;
        }

        public void setS(List<HotCityDataBean> cityGroupS) {
            this.cityGroupS = cityGroupS;
        }

        public List<HotCityDataBean> getT() {
            return cityGroupT;
        }

        public void setT(List<HotCityDataBean> cityGroupT) {
            this.cityGroupT = cityGroupT;
        }

        public List<HotCityDataBean> getW() {
            return cityGroupW;
        }

        public void setW(List<HotCityDataBean> cityGroupW) {
            this.cityGroupW = cityGroupW;
        }

        public List<HotCityDataBean> getX() {
            return cityGroupX;
        }

        public void setX(List<HotCityDataBean> cityGroupX) {
            this.cityGroupX = cityGroupX;
        }

        public List<HotCityDataBean> getY() {
            return cityGroupY;
        }

        public void setY(List<HotCityDataBean> cityGroupY) {
            this.cityGroupY = cityGroupY;
        }

        public List<HotCityDataBean> getZ() {
            return cityGroupZ;
        }

        public void setZ(List<HotCityDataBean> cityGroupZ) {
            this.cityGroupZ = cityGroupZ;
        }
    }
}
