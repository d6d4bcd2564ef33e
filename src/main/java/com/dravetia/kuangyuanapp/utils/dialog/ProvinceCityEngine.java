/*
 * Provides province, city and district lists for a cascading region picker as RxJava Observables,
 * fetched through Http.getService(). A single lazy instance keeps the province list plus two maps:
 * city lists keyed by province id and district lists keyed by city id. The province request also
 * returns the current province's cities and the current city's districts, which are stored in
 * those maps. Each getter emits its cached list at once when present; otherwise it requests the
 * list and stores it in the map when the response is emitted.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.CityBean;
import com.dravetia.kuangyuanapp.http.response.CountryBean;
import com.dravetia.kuangyuanapp.http.response.GetCityBody2;
import com.dravetia.kuangyuanapp.http.response.GetCountryBody;
import com.dravetia.kuangyuanapp.http.response.GetProvinceBody;
import com.dravetia.kuangyuanapp.http.response.ProvinceBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceCityEngine {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ProvinceCityEngine engine;

    public static ProvinceCityEngine getInstance() {
        if (engine == null) {
            engine = new ProvinceCityEngine();
        }
        return engine;
    }

    /**
     * City lists by province id; entries are filled by province responses and getCities.
     */
    private Map<String, List<CityBean>> cacheCity = new HashMap<>();
    /**
     * District lists by city id; shared by both getCountries overloads, so an entry stored by one
     * is found by the other.
     */
    private Map<String, List<CountryBean>> cacheCountry = new HashMap<>();
    /**
     * Null until a province response has been emitted to a subscriber.
     */
    private List<ProvinceBean> provinces;

    
    private ProvinceCityEngine(){}


    /**
     * Always makes the request, even when provinces are cached, and emits the whole body. Each
     * emission overwrites provinces and the two current-region cache entries.
     */
    public Observable<GetProvinceBody> loadCurrentCity() {
        return Http.getService().getShopAddProvince()
                .compose(Http.applyApp())
                .flatMap((Function<GetProvinceBody, Observable<GetProvinceBody>>) getProvinceBody -> {
                    provinces = getProvinceBody.getProvinces();
                    // Seeding these entries lets later getCities and getCountries calls for the
                    // current region return without a request.
                    cacheCity.put(getProvinceBody.getCurr_province().getProvince_id(),getProvinceBody.getCitys());
                    cacheCountry.put(getProvinceBody.getCurr_city().getCity_id(),getProvinceBody.getAreas());
                    return (Observable.just(getProvinceBody));
                })
                ;
    }

    /**
     * Repeats the loadCurrentCity request and caching on a miss, but emits only the province list.
     */
    public Observable<List<ProvinceBean>> getProvinces() {
        if (provinces != null) {
            return Observable.just(provinces);
        } else {
            return Http.getService().getShopAddProvince()
                    .compose(Http.applyApp())
                    .flatMap((Function<GetProvinceBody, Observable<List<ProvinceBean>>>) getProvinceBody -> {
                        provinces = getProvinceBody.getProvinces();
                        cacheCity.put(getProvinceBody.getCurr_province().getProvince_id(),getProvinceBody.getCitys());
                        cacheCountry.put(getProvinceBody.getCurr_city().getCity_id(),getProvinceBody.getAreas());
                        return (Observable.just(provinces));
                    })
                    ;
        }
    }

    /**
     * Nothing is cached until the returned Observable is subscribed and the response arrives. Two
     * calls made before that both send a request. A response whose city list is null is stored as
     * null, and get still returns null, so the next call requests again.
     */
    public Observable<List<CityBean>> getCities(ProvinceBean provinceBean) {
        List<CityBean> cityBeans = cacheCity.get(provinceBean.getProvince_id());
        if (cityBeans != null) {
            return Observable.just(cityBeans);
        } else {
            return Http.getService().getShopAddCity(provinceBean.getProvince_id())
                    .compose(Http.applyApp())
                    .flatMap(new Function<GetCityBody2, Observable<List<CityBean>>>() {
                        @Override
                        public Observable<List<CityBean>> apply(GetCityBody2 getCityBody2) throws Exception {
                            cacheCity.put(provinceBean.getProvince_id(),getCityBody2.getCity_data());
                            return Observable.just(getCityBody2.getCity_data());
                        }
                    })
                    ;
        }
    }

    /**
     * Same cache-or-request pattern as getCities, keyed by the bean's city id.
     */
    public Observable<List<CountryBean>> getCountries(CityBean cityBean) {
        List<CountryBean> countryBeans = cacheCountry.get(cityBean.getCity_id());
        if (countryBeans != null) {
            return Observable.just(countryBeans);
        } else {
            return Http.getService().getShopAddCountry(cityBean.getCity_id())
                    .compose(Http.applyApp())
                    .flatMap(new Function<GetCountryBody, Observable<List<CountryBean>>>() {
                        @Override
                        public Observable<List<CountryBean>> apply(GetCountryBody getCountryBody) throws Exception {
                            cacheCountry.put(cityBean.getCity_id(),getCountryBody.getArae_data());
                            return Observable.just(getCountryBody.getArae_data());
                        }
                    })
                    ;
        }
    }

    /**
     * Overload for callers holding only the city id; it reads and writes the same map as the bean
     * overload.
     */
    public Observable<List<CountryBean>> getCountries(String city_id) {
        List<CountryBean> countryBeans = cacheCountry.get(city_id);
        if (countryBeans != null) {
            return Observable.just(countryBeans);
        } else {
            return Http.getService().getShopAddCountry(city_id)
                    .compose(Http.applyApp())
                    .flatMap(new Function<GetCountryBody, Observable<List<CountryBean>>>() {
                        @Override
                        public Observable<List<CountryBean>> apply(GetCountryBody getCountryBody) throws Exception {
                            cacheCountry.put(city_id,getCountryBody.getArae_data());
                            return Observable.just(getCountryBody.getArae_data());
                        }
                    })
                    ;
        }
    }
}
