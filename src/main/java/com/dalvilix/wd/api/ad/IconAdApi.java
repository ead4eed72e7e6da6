package com.dalvilix.wd.api.ad;

/**
 * No member of this format is called yet.
 */
public interface IconAdApi {
}
