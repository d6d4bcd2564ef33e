/*
 * Runs a cascading province, city and county picker on three wheels, filled asynchronously from
 * the shared ProvinceCityEngine. onCreate binds the views and buttons, then setDefaultSelected
 * loads the provinces. Each level's success callback fills its wheel, settles on a selection and
 * loads the next level. It also installs a wheel listener that clears the lower choices and
 * reloads the levels below. The selectedProvince, selectedCity and selectedCountry fields are the
 * shared state: values set through the setters before the first show are matched by getKuangId as
 * initial choices, and submit hands all three to the listener.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.CityBean;
import com.dravetia.kuangyuanapp.http.response.CountryBean;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.http.response.ProvinceBean;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker;

import java.util.List;

/**
 * 地址选择器
 */
public class AddressSelectorDialog extends Dialog {

    /**
     * 展示的轮子数
     */
    private int showWheel = 3;

    //轮子———第一个
    WheelPicker wp_first; //轮子1

    //轮子———第二个
    WheelPicker wp_second; //轮子2

    //轮子———第三个
    WheelPicker wp_third; //轮子3

    ImageView iv_close; //关闭按钮

    Button btn_submit; //提交按钮

    /**
     * Shared instance from getInstance; it supplies the observable lists for each level, keyed by
     * the parent bean.
     */
    ProvinceCityEngine engine;

    /**
     * 监听事件
     */
    ISelectorListener listener;

    /**
     * 当前选中的第一级
     */
    private ProvinceBean selectedProvince;
    /**
     * 当前选中的第二级
     */
    private CityBean selectedCity;
    /**
     * 当前选中的第三级
     */
    private CountryBean selectedCountry;

    /**
     * 构造器
     *
     * @param context
     * @param listener
     */
    public AddressSelectorDialog(int wheels, Context context, ISelectorListener listener) {
        // Only a value of 2 changes behaviour: the third wheel is hidden and no city
        // loads counties. Any other value behaves like 3.
        super(context);
        showWheel = wheels;
        engine = ProvinceCityEngine.getInstance();
        this.listener = listener;
    }

    /**
     * 构造器
     *
     * @param context
     * @param listener
     */
    public AddressSelectorDialog(Context context, ISelectorListener listener) {
        // Leaves showWheel at its default of 3, so all three wheels are shown and counties are
        // loaded.
        super(context);
        engine = ProvinceCityEngine.getInstance();
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_address_selector);
        wp_first = findViewById(R.id.wp_first);
        wp_second = findViewById(R.id.wp_second);
        wp_third = findViewById(R.id.wp_third);
        if (showWheel == 2) {
            wp_third.setVisibility(View.GONE);
        }
        iv_close = findViewById(R.id.iv_close);
        btn_submit = findViewById(R.id.btn_submit);
        setListener();
        // Runs inside onCreate, so only selections set through the setters before the dialog is
        // first created take part in the initial matching.
        setDefaultSelected();
    }

    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Province and city are required, but the county may still be null, as with two
                // wheels or a city whose county list is empty.
                if (selectedProvince == null) {
                    ToastUtil.showToast(R.string.empty_first_cat);
                } else if (selectedCity == null) {
                        ToastUtil.showToast(R.string.empty_second_cat);
                    } else {
                    // The dialog is dismissed after a valid submit even when no listener is set.
                    if (listener != null) {
                        listener.onSelected(selectedProvince, selectedCity, selectedCountry);
                    }
                    dismiss();
                }
            }
        });

    }

    public void setListener(ISelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Only the getKuangId of the given bean is used for matching; the loaded bean with the same id
     * then replaces it in the field.
     */
    public void setSelectedProvince(ProvinceBean selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    public void setSelectedCity(CityBean selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setSelectedCountry(CountryBean selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    /**
     * Starts the whole chain: the province load leads to refreshSecond, and that leads to
     * refreshThird, each after the previous level's data has arrived.
     */
    protected void setDefaultSelected() {
        engine.getProvinces()
                .subscribe(new SimpleDialogObserver<List<ProvinceBean>>() {
                    @Override
                    public void onSuccess(List<ProvinceBean> provinceBeans) {
                        wp_first.setData(provinceBeans);
                        //计算当前选中是哪一个省份
                        if (selectedProvince != null) {
                            // Falls back to index 0 when no loaded province has the preset id, so
                            // the first province replaces the preset; in that case the wheel is
                            // not scrolled.
                            int selectedIndex = 0;
                            for (int i = 0; i < provinceBeans.size(); i++) {
                                if (provinceBeans.get(i).getKuangId().equals(selectedProvince.getKuangId())) {
                                    selectedIndex = i;
                                    int finalI = i;
                                    // The scroll is posted with a 500 ms delay on the wheel's
                                    // queue, so it runs after this callback has set the new data;
                                    // the field is updated at once below.
                                    wp_first.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            wp_first.setSelectedItemPosition(finalI, true);
                                        }
                                    }, 500);
                                    break;
                                }
                            }
                            selectedProvince = provinceBeans.get(selectedIndex);
                        } else {
                            // With no preset, the province is taken from whatever position the
                            // wheel reports after setData.
                            selectedProvince = provinceBeans.get(wp_first.getCurrentItemPosition());
                        }
                        //刷新第二个轮子（市）
                        refreshSecond();
                        // Registered only after the first load. A user pick clears city and
                        // county, so refreshSecond and refreshThird take their default branches
                        // and select the first entry of each level.
                        wp_first.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // The position indexes the same provinceBeans list that was passed
                                // to setData, captured by this closure.
                                selectedProvince = provinceBeans.get(position);
                                selectedCity = null;
                                selectedCountry = null;
                                refreshSecond();
                            }
                        });
                    }
                });
    }

    /**
     * Needs selectedProvince to be set already; it is the key passed to getCities.
     */
    private void refreshSecond() {
        engine.getCities(selectedProvince)
                .subscribe(new SimpleDialogObserver<List<CityBean>>() {
                    @Override
                    public void onSuccess(List<CityBean> cityBeans) {
                        wp_second.setData(cityBeans);
                        // With no cities, the wheel is cleared and the method returns before
                        // choosing a city or loading counties. selectedCity keeps its previous
                        // value, which is null after a province pick and blocks submit.
                        if (cityBeans.isEmpty()) {
                            return;
                        }
                        if (selectedCity != null) {
                            // Example: a preset city id not found among 5 cities leaves findFlag
                            // false and selectedIndex 0. The first city is stored, and the wheel
                            // scrolls to it after the delay.
                            int selectedIndex = 0;
                            boolean findFlag = false;
                            for (int i = 0; i < cityBeans.size(); i++) {
                                if (cityBeans.get(i).getKuangId().equals(selectedCity.getKuangId())) {
                                    selectedIndex = i;
                                    findFlag = true;
                                    int finalI = i;
                                    wp_second.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            wp_second.setSelectedItemPosition(finalI, true);
                                        }
                                    }, 500);
                                    break;
                                }
                            }
                            if (!findFlag) {
                                int finalSelectedIndex = selectedIndex;
                                wp_second.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        wp_second.setSelectedItemPosition(finalSelectedIndex, true);
                                    }
                                }, 500);
                            }
                            selectedCity = cityBeans.get(selectedIndex);
                        } else {
                            // Resets the wheel to the first item without animation, so the
                            // position read back next is 0 and the first city becomes the
                            // selection.
                            wp_second.setSelectedItemPosition(0, false);
                            selectedCity = cityBeans.get(wp_second.getCurrentItemPosition());
                        }

                        // Skipped when showWheel is 2, as on later city picks, so the hidden
                        // wheel supplies no county.
                        if (showWheel != 2) {
                            refreshThird();
                        }

                        // Replaced on every load, so the closure always indexes the city list
                        // currently shown on the wheel.
                        wp_second.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                selectedCity = cityBeans.get(position);
                                // Clearing the county makes refreshThird take its default branch
                                // and select the first county of the new city.
                                selectedCountry = null;
                                if (showWheel != 2) {
                                    refreshThird();
                                }
                            }
                        });
                    }

                });
    }

    /**
     * Needs selectedCity to be set already; it is the key passed to getCountries. It follows the
     * same match-or-default pattern as refreshSecond.
     */
    private void refreshThird() {
        engine.getCountries(selectedCity)
                .subscribe(new SimpleDialogObserver<List<CountryBean>>() {
                    @Override
                    public void onSuccess(List<CountryBean> countryBeans) {
                        wp_third.setData(countryBeans);
                        // With no counties, selectedCountry stays as it was (null after a city
                        // pick), and submit still passes because only province and city are
                        // checked.
                        if (countryBeans.isEmpty()) {
                            return;
                        }
                        if (selectedCountry != null) {
                            int selectedIndex = 0;
                            boolean findFlag = false;
                            for (int i = 0; i < countryBeans.size(); i++) {
                                if (countryBeans.get(i).getKuangId().equals(selectedCountry.getKuangId())) {
                                    selectedIndex = i;
                                    findFlag = true;
                                    int finalI = i;
                                    wp_third.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            wp_third.setSelectedItemPosition(finalI, true);
                                        }
                                    }, 500);
                                    break;
                                }
                            }
                            if (!findFlag) {
                                int finalSelectedIndex = selectedIndex;
                                wp_third.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        wp_third.setSelectedItemPosition(finalSelectedIndex, true);
                                    }
                                }, 500);
                            }
                            selectedCountry = countryBeans.get(selectedIndex);
                        } else {
                            // The wheel is reset without animation, so the first county is
                            // selected.
                            wp_third.setSelectedItemPosition(0, false);
                            selectedCountry = countryBeans.get(wp_third.getCurrentItemPosition());
                        }

                        wp_third.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // The county is the last level, so a pick only updates the field
                                // and triggers no further load.
                                selectedCountry = countryBeans.get(position);
                            }
                        });
                    }

                });
    }


    /**
     * 监听实现
     */
    public interface ISelectorListener {

        /**
         * Receives the selected beans as IPickInfo; country may be null, while province and city
         * are non-null when called from submit.
         */
        void onSelected(IPickInfo province, IPickInfo city, IPickInfo country);

    }

}
