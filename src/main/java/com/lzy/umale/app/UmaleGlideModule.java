package com.lzy.umale.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 模块：注解处理器据此生成 GlideApp
 */
@GlideModule
public final class UmaleGlideModule extends AppGlideModule {
}
