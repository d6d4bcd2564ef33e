/*
 * Backs a house-style search screen with filters. setId stores the house id both in a field for
 * loadHead and in the query map under "id". loadHead fetches the header and regroups its four
 * option lists, type, mj, budding and house_num, in that fixed order into GetNameStyleHouseStyle
 * entries for the view. setParams adds or clears one filter in the map for each tab event.
 * loadData sends the page number with the whole map, so every filter set so far applies to every
 * page. setId must be called before loadHead or loadData.
 */
package com.dravetia.kuangyuanapp.presenter.myhome;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.myhome.ISearchHouseStyleView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.HouseStyleEnum;
import com.dravetia.kuangyuanapp.event.TabHouseStyleEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleHouseStyle;
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHouseStylePresenter extends BasePresenter<ISearchHouseStyleView> {
    private String id;
    /**
     * Query parameters shared by all loadData calls. The keys are "id" plus one entry per filter
     * type, named by event.type.name. A filter stays in the map until setParams clears it.
     */
    Map<String,String> map=new HashMap<>();


    public SearchHouseStylePresenter(Activity activity) {
        super(activity);
    }

    public void setId(String id) {
        this.id = id;
        map.put("id",id);
    }

    public void loadHead(){
        Http.getService().getSearchHouseStyle(id).compose(Http.<GetSearchHouseStyleBody>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetSearchHouseStyleBody>() {
                    @Override
                    public void onSuccess(GetSearchHouseStyleBody data) {
                        List<GetNameStyleHouseStyle> nameStyleHouseStyleList=new ArrayList<>();

                        // Each of the four lists is copied into a new List<IPickInfo> so the view
                        // receives one uniform type. If a getter returns null, addAll throws.
                        GetNameStyleHouseStyle style1=new GetNameStyleHouseStyle();   //type_data
                        List<IPickInfo> iPickInfoList1=new ArrayList<>();
                        iPickInfoList1.addAll(data.getHead().getType_data());
                        style1.setName(HouseStyleEnum.type);
                        style1.setList(iPickInfoList1);
                        nameStyleHouseStyleList.add(style1);

                        GetNameStyleHouseStyle style2=new GetNameStyleHouseStyle();   //mj_data
                        List<IPickInfo> iPickInfoList2=new ArrayList<>();
                        iPickInfoList2.addAll(data.getHead().getMj_data());
                        style2.setName(HouseStyleEnum.mj);
                        style2.setList(iPickInfoList2);
                        nameStyleHouseStyleList.add(style2);

                        GetNameStyleHouseStyle style3=new GetNameStyleHouseStyle();   //budding_data
                        List<IPickInfo> iPickInfoList3=new ArrayList<>();
                        iPickInfoList3.addAll(data.getHead().getBudding_data());
                        style3.setName(HouseStyleEnum.budding);
                        style3.setList(iPickInfoList3);
                        nameStyleHouseStyleList.add(style3);

                        GetNameStyleHouseStyle style4=new GetNameStyleHouseStyle();   //house_data
                        List<IPickInfo> iPickInfoList4=new ArrayList<>();
                        iPickInfoList4.addAll(data.getHead().getHouse_data());
                        style4.setName(HouseStyleEnum.house_num);
                        style4.setList(iPickInfoList4);
                        nameStyleHouseStyleList.add(style4);

                        // The view gets the grouped lists and the raw body, so it can still read
                        // any header field that was not regrouped.
                        mView.getHeadSuccess(nameStyleHouseStyleList,data);
                    }
                })
        );
    }

    public void setParams(TabHouseStyleEvent event){
        // An empty or null id removes that filter type's key. For example, an event with id "5"
        // puts that type's name mapped to "5". A later event of the same type with an empty id
        // removes the entry, so the next page loads without that filter.
        if(TextUtils.isEmpty(event.id)){
            map.remove(event.type.name);
        }else{
            map.put(event.type.name,event.id);
        }
    }

    public void loadData(int page){
        // The same map object is passed on each call, so filter changes made through setParams
        // apply to the next page request.
        Http.getService().getSearchHouseStyleList(page,map).compose(Http.applyApp()).subscribe(
                getSubscriber(body -> mView.loadSuccess(body))
        );
    }
}
