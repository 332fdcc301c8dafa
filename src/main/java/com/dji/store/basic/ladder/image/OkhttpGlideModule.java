package com.dji.store.basic.ladder.image;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass. All behaviour comes from Glide's AppGlideModule.
 */
public class OkhttpGlideModule extends AppGlideModule {
}
