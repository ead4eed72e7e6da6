/*
 * Stand-in for the Xiaomi ad SDK's ad data: the template type the ad server gives an ad.
 */
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {

    private final String templateType;

    public BaseAdInfo(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateType() {
        return templateType;
    }
}
