/*
 * A bottom-sheet dialog for picking a province, a city and, unless it is built with showWheel 2, a
 * third level, each on its own WheelPicker wheel. Each level's list comes asynchronously from the
 * shared ProvinceCityEngine. The province load triggers refreshSecond, its result triggers
 * refreshThird, and turning a wheel reloads every level below it. The three selected fields are
 * the shared state: they can be preset through the setters before show() and are then matched by
 * getKuangId against the loaded lists. Submit passes the choice to the ISelectorListener only when
 * a province and a city are set.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/***
 * 三级联动选择器
 */
public class FhAddressSelectorDialog extends Dialog {

    /**
     * Number of wheels in use. The value 2 hides wp_third and stops the third level from loading;
     * any other value keeps all three. The two-argument constructor leaves it at 3.
     */
    private int showWheel = 3;

    WheelPicker wp_first, wp_second, wp_third;

    ImageView iv_close;
    Button btn_submit;

    ProvinceCityEngine engine;
    ISelectorListener listener;

    /**
     * The current choice at each level. A preset value is replaced by the matching instance from
     * the loaded list. A user change at one level sets the levels below it to null.
     */
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private CountryBean selectedCountry;


    public FhAddressSelectorDialog(int showWheel, Context context, ISelectorListener iSelectorListener) {
        super(context);
        this.showWheel = showWheel;
        engine = ProvinceCityEngine.getInstance();
        this.listener = iSelectorListener;
    }

    public FhAddressSelectorDialog(Context context, ISelectorListener iSelectorListener) {
        super(context);
        engine = ProvinceCityEngine.getInstance();
        listener = iSelectorListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除dialog与屏幕的padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_fh_address);

        // The dialog spans the full width, is as tall as its content, and sits at the bottom of
        // the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        wp_first = findViewById(R.id.wp_first);
        wp_second = findViewById(R.id.wp_second);
        wp_third = findViewById(R.id.wp_third);
        // This only hides the wheel. refreshSecond also checks showWheel, so no third-level data
        // is requested.
        if (showWheel == 2) {
            wp_third.setVisibility(View.GONE);
        }
        iv_close = findViewById(R.id.iv_close);
        btn_submit = findViewById(R.id.btn_submit);

        // Click handlers are set before loading starts. setDefaultSelected then starts the
        // province, city and third-level chain.
        setListener();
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
                // The third level is not checked: it may be null, for example in two-wheel mode or
                // when the third list is empty, and the listener then receives null for it.
                if (selectedProvince == null) {
                    ToastUtil.showToast(R.string.empty_first_cat);
                } else if (selectedCity == null) {
                    ToastUtil.showToast(R.string.empty_second_cat);
                } else {
                    if (listener != null) {
                        listener.onSelected(selectedProvince, selectedCity, selectedCountry);
                    }
                    dismiss();
                }
            }
        });
    }

    public void setListener(ISelectorListener iSelectorListener) {
        listener = iSelectorListener;
    }

    public void setSelectedProvince(ProvinceBean province) {
        selectedProvince = province;
    }

    public void setSelectedCity(CityBean city) {
        selectedCity = city;
    }

    public void setSelectedCountry(CountryBean country) {
        selectedCountry = country;
    }

    /**
     * Loads the provinces, fills the first wheel, picks the starting province and then calls
     * refreshSecond. Example: if the preset province's id is found at index 4, selectedProvince
     * becomes list item 4 at once and the wheel scrolls there 500 ms later. If the id is not
     * found, index 0 is used and no scroll is posted. With no preset, the wheel's current position
     * decides.
     */
    protected void setDefaultSelected() {
        engine.getProvinces().subscribe(new SimpleDialogObserver<List<ProvinceBean>>() {
            @Override
            public void onSuccess(List<ProvinceBean> json1) {
                wp_first.setData(json1);
                int firstSelected = 0;
                if (selectedProvince != null) {
                    for (int i = 0; i < json1.size(); i++) {
                        if (json1.get(i).getKuangId().equals(selectedProvince.getKuangId())) {
                            final int finalI = i;
                            wp_first.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wp_first.setSelectedItemPosition(finalI, true);
                                }
                            }, 500);
                            firstSelected = i;
                            break;
                        }
                    }
                    selectedProvince = json1.get(firstSelected);
                } else {
                    selectedProvince = json1.get(wp_first.getCurrentItemPosition());
                }
                refreshSecond();
                // A user change clears the city and the third level, so refreshSecond takes its
                // no-preset branch and starts at the first city of the new province.
                wp_first.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        selectedProvince = json1.get(position);
                        selectedCity = null;
                        selectedCountry = null;
                        refreshSecond();
                    }
                });
            }
        });
    }

    /**
     * Loads the cities of selectedProvince into the second wheel and picks one in the same way as
     * the provinces. An empty list returns early: selectedCity stays unchanged (null after a
     * province change), and the third wheel keeps its old data.
     */
    private void refreshSecond() {
        engine.getCities(selectedProvince).subscribe(new SimpleDialogObserver<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> json1) {
                wp_second.setData(json1);
                if (json1.isEmpty()) {
                    return;
                }
                int secondSelect = 0;
                if (selectedCity != null) {
                    boolean hasSelectedSecondary = false;
                    for (int i = 0; i < json1.size(); i++) {
                        if (json1.get(i).getKuangId().equals(selectedCity.getKuangId())) {
                            final int finalI = i;
                            wp_second.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wp_second.setSelectedItemPosition(finalI, true);
                                }
                            }, 500);
                            hasSelectedSecondary = true;
                            secondSelect = i;
                            break;
                        }
                    }
                    // A preset city that is not in this province's list falls back to index 0, and
                    // the wheel is scrolled there explicitly.
                    if (!hasSelectedSecondary) {
                        final int finalSecondSelect = secondSelect;
                        wp_second.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wp_second.setSelectedItemPosition(finalSecondSelect, true);
                            }
                        }, 500);
                    }
                    selectedCity = json1.get(secondSelect);
                } else {
                    // With no preset, the wheel jumps to the top without animation, so the city
                    // always starts at index 0 here.
                    wp_second.setSelectedItemPosition(0, false);
                    selectedCity = json1.get(wp_second.getCurrentItemPosition());
                }
                // Skipped when showWheel is 2, as in the change listener below, so the hidden
                // wheel is not loaded in two-wheel mode.
                if (showWheel != 2) {
                    refreshThird();
                }
                // Each load replaces this listener, so the position always indexes into the city
                // list from the most recent load (json1).
                wp_second.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        selectedCity = json1.get(position);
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
     * Loads the third level for selectedCity using the same rules as refreshSecond. An empty list
     * returns early and leaves selectedCountry unchanged. A preset that is not found falls back to
     * index 0, and no preset starts at index 0.
     */
    private void refreshThird() {
        engine.getCountries(selectedCity).subscribe(new SimpleDialogObserver<List<CountryBean>>() {
            @Override
            public void onSuccess(List<CountryBean> json1) {
                wp_third.setData(json1);

                if (json1.isEmpty()) {
                    return;
                }

                int index = 0;
                if (selectedCountry != null) {
                    boolean hasSelectedThird = false;
                    for (int i = 0; i < json1.size(); i++) {
                        if (json1.get(i).getKuangId().equals(selectedCountry.getKuangId())) {
                            final int finalI = i;
                            wp_third.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wp_third.setSelectedItemPosition(finalI, true);
                                }
                            }, 500);
                            hasSelectedThird = true;
                            index = i;
                            break;
                        }
                    }
                    if (!hasSelectedThird) {
                        final int finalIndex = index;
                        wp_third.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wp_third.setSelectedItemPosition(finalIndex, true);
                            }
                        }, 500);
                    }
                    selectedCountry = json1.get(index);
                } else {
                    wp_third.setSelectedItemPosition(0, false);
                    selectedCountry = json1.get(wp_third.getCurrentItemPosition());
                }

                wp_third.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        selectedCountry = json1.get(position);
                    }
                });
            }
        });
    }

    /**
     * Receives the confirmed choice. The first two arguments are never null when this is called;
     * the third may be null.
     */
    public interface ISelectorListener {
        void onSelected(IPickInfo provinceBean, IPickInfo cityBean, IPickInfo countryBean);
    }
}
