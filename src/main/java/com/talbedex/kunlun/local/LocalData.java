/*
 * Supplies a fixed, locally built list of ten LocalBean entries, each pairing a mipmap image
 * resource with a label, so no network request is needed for them.
 */
package com.talbedex.kunlun.local;

import com.talbedex.kunlun.R;

import java.util.ArrayList;
import java.util.List;

public class LocalData {


    /**
     * Builds a new list on every call, so a caller may change the result without affecting later
     * calls; callers receive the entries in the order they are added here.
     */
    public static List<LocalBean> getMyTestList() {
        List<LocalBean> list = new ArrayList<>();
        list.add(new LocalBean(R.mipmap.pioneer_exam, "创业阶段"));
        list.add(new LocalBean(R.mipmap.business_exam, "商业模式"));
        list.add(new LocalBean(R.mipmap.stratety_exam, "战略性"));
        list.add(new LocalBean(R.mipmap.market_exam, "市场"));
        list.add(new LocalBean(R.mipmap.marketing_exam, "营销"));
        list.add(new LocalBean(R.mipmap.brand_exam, "品牌"));
        list.add(new LocalBean(R.mipmap.guan_ren_exam, "管人"));
        list.add(new LocalBean(R.mipmap.guan_shi, "管事"));
        list.add(new LocalBean(R.mipmap.setl_exam, "十二条令"));
        list.add(new LocalBean(R.mipmap.rcpc_exam, "人才评测"));
        return list;
    }


}
