/*
 * Maps a banner ad's template type string to one of two layout variants, each giving a layout id,
 * a text color and a shadow setting for the five-elements text. typeOf checks the variants in
 * declaration order, comparing the ad's template type with each variant's supported names, and
 * falls back to TEMPLATE_1.
 */
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;
import android.text.TextUtils;

import c.a.a.a.a.j.z;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

public enum BannerAdTemplateType {
    TEMPLATE_1 {
        @Override
        public int getLayoutId(boolean customTemplate) {
            // A custom template uses the layout name without the _default suffix.
            if (customTemplate) {
                return z.c("mimo_banner_template_1");
            }
            return z.c("mimo_banner_template_1_default");
        }

        @Override
        public int getFiveElementsTextColor() {
            return Color.parseColor("#66FFFFFF");
        }

        @Override
        public boolean isFiveElementsHasShadowLayer() {
            return true;
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            // A new list is built on each call with 1 appended to each base name, so TEMPLATE_1
            // supports only bannerB1.
            String[] array = new String[] {"bannerB"};
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                list.add(array[i] + "1");
            }
            return list;
        }
    }, TEMPLATE_2 {
        @Override
        public int getLayoutId(boolean customTemplate) {
            if (customTemplate) {
                return z.c("mimo_banner_template_2");
            }
            return z.c("mimo_banner_template_2_default");
        }

        @Override
        public int getFiveElementsTextColor() {
            return Color.parseColor("#4D000000");
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            String[] array = new String[] {"bannerA", "bannerC", "bannerD", "bannerE"};
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                list.add(array[i] + "1");
            }
            return list;
        }
    };

    public abstract int getLayoutId(boolean customTemplate);

    public abstract int getFiveElementsTextColor();

    /**
     * Only TEMPLATE_1 overrides this to return true.
     */
    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }

    /**
     * 返回一个类型支持的模板
     * @return 模板列表
     */
    public abstract List<String> getSupportTemplateTypes();

    /**
     * 通过广告类型定义布局枚举
     * @param adInfo 广告数据
     * @return 布局枚举
     */
    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        // adInfo must not be null. For bannerC1 the loop returns TEMPLATE_2; an empty type, or one
        // with no match such as bannerC without the suffix, gives TEMPLATE_1.
        String templateId = adInfo.getTemplateType();
        if (TextUtils.isEmpty(templateId)) {
            return TEMPLATE_1;
        }
        for (BannerAdTemplateType type : BannerAdTemplateType.values()) {
            for (String templateType : type.getSupportTemplateTypes()) {
                if (TextUtils.equals(templateType, templateId)) {
                    return type;
                }
            }
        }
        // 默认布局
        return TEMPLATE_1;
    }
}
