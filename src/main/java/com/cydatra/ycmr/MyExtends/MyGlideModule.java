/*
 * Empty AppGlideModule subclass that adds no Glide components or options of its own.
 */
package com.cydatra.ycmr.MyExtends;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideModule extends AppGlideModule {
}
