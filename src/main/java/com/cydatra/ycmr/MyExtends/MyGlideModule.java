package com.cydatra.ycmr.MyExtends;

import b.b.a.p.a_2;

/**
 * Empty subclass: it overrides nothing, so all behaviour comes from its superclass.
 */
public class MyGlideModule extends a_2 {
}
