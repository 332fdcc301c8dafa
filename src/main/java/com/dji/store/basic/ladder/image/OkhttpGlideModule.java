package com.dji.store.basic.ladder.image;

import unnamed.BaseGlideModule;

/**
 * Empty subclass. All behaviour comes from BaseGlideModule.
 */
public class OkhttpGlideModule extends BaseGlideModule {
}
