package com.dji.store.basic.ladder.view.svg;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;

import java.io.IOException;
import java.io.InputStream;

import unnamed.DecodeException;
import unnamed.ck2;
import unnamed.j12;
import unnamed.kk2;
import unnamed.l8;
import unnamed.mi2;
import unnamed.mv2;
import unnamed.wj2;
import unnamed.ym2;

/**
 * Both registrations are chained on the same registry: InputStream decodes to ym2, and ym2
 * transcodes to PictureDrawable.
 */
public class SVGModule extends l8 {
    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, com.bumptech.glide.a glide, mi2 registry) {
        registry.q(ym2.class, PictureDrawable.class, new SvgTranscoder())
                .c(InputStream.class, ym2.class, new SvgDecoder());
    }

    /**
     * Loads an SVG document from an {@link InputStream}.
     */
    public static class SvgDecoder implements ck2<InputStream, ym2> {
        public final SvgDecodeHelper svgDecoder = new SvgDecodeHelper();

        @Override
        public boolean a(InputStream source, j12 options) throws IOException {
            return true;
        }


        @Override
        public wj2<ym2> b(InputStream source, int width, int height,
                           j12 options) throws IOException {
            // Stays null when parsing throws, and the returned resource then holds null.
            ym2 svg = null;
            try {
                svg = svgDecoder.decodeSvg(source, width, height);
            } catch (DecodeException ignore) {
                // A document that fails to parse yields a resource holding null.
            }
            return new mv2<>(svg);
        }
    }

    public static class SvgDecodeHelper {
        public SvgDecodeHelper() {
        }

        /**
         * A DecodeException from parsing reaches the caller; the width and height calls run only
         * after a successful parse.
         */
        public final ym2 decodeSvg(InputStream source, int width, int height) throws DecodeException {
            ym2 svg = ym2.h(source);
            svg.r(width);
            svg.q(height);
            return svg;
        }

    }

    /**
     * Converts the SVG document's internal representation to an Android-compatible one ({@link
     * PictureDrawable}).
     */
    public static class SvgTranscoder implements kk2<ym2, PictureDrawable> {
        public final PictureDrawer pictureDrawer = new PictureDrawer();

        public SvgTranscoder() {
        }

        @Override
        public wj2<PictureDrawable> a(wj2<ym2> toTranscode, j12 options) {
            ym2 svgData = toTranscode.get();
            Picture picture = svgData.m();

            PictureDrawable drawable = pictureDrawer.toDrawable(picture);
            return new mv2<>(drawable);
        }
    }

    public static class PictureDrawer {
        public final Rect bounds = new Rect();

        public PictureDrawer() {
        }

        public PictureDrawable toDrawable(Picture picture) {
            // Bounds follow the picture's own size: a 24 x 24 picture gets bounds (0, 0, 24, 24).
            PictureDrawable drawable = new PictureDrawable(picture);
            drawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
            return drawable;
        }
    }
}
