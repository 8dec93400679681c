// Stand-in for the vendor's framework resource package (package id 0x02), which the vendor's
// devices load beside Android's and Robolectric has not: its link colour and its two group header
// backgrounds, as plain solid colours. Every other id goes through to the real resources.
package com.htc.res;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowVendorResources extends ShadowResources {
    private static final int LINK_COLOR = 0xff1565c0;
    private static final int FIRST_HEADER = 0x0202056a;
    private static final int FIRST_HEADER_COLOR = 0xffbbdefb;
    private static final int HEADER_COLOR = 0xffe0e0e0;

    @RealObject
    private Resources real;

    private static boolean isVendor(int id) {
        return (id >>> 24) == 0x02;
    }

    @Implementation
    protected int getColor(int id, Resources.Theme theme) {
        return isVendor(id) ? LINK_COLOR : reflector(VendorReflector.class, real).getColor(id, theme);
    }

    @Implementation
    protected Drawable getDrawableForDensity(int id, int density, Resources.Theme theme) {
        if (isVendor(id)) {
            return new ColorDrawable(id == FIRST_HEADER ? FIRST_HEADER_COLOR : HEADER_COLOR);
        }
        return reflector(VendorReflector.class, real).getDrawableForDensity(id, density, theme);
    }

    @ForType(Resources.class)
    interface VendorReflector {
        @Direct
        int getColor(int id, Resources.Theme theme);

        @Direct
        Drawable getDrawableForDensity(int id, int density, Resources.Theme theme);
    }
}
