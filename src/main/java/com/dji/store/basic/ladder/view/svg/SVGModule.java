package com.dji.store.basic.ladder.view.svg;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Both registrations are chained on the same registry: InputStream decodes to SVG, and SVG
 * transcodes to PictureDrawable.
 */
public class SVGModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    /**
     * Loads an SVG document from an {@link InputStream}.
     */
    public static class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
        public final SvgDecodeHelper svgDecoder = new SvgDecodeHelper();

        @Override
        public boolean handles(InputStream source, Options options) throws IOException {
            return true;
        }


        @Override
        public Resource<SVG> decode(InputStream source, int width, int height,
                           Options options) throws IOException {
            // Stays null until parsing succeeds; a parse failure is reported as an IOException.
            SVG svg = null;
            try {
                svg = svgDecoder.decodeSvg(source, width, height);
            } catch (SVGParseException ex) {
                // A document that fails to parse is reported as a load failure.
                throw new IOException("Cannot load SVG from stream", ex);
            }
            return new SimpleResource<>(svg);
        }
    }

    public static class SvgDecodeHelper {
        public SvgDecodeHelper() {
        }

        /**
         * A SVGParseException from parsing reaches the caller; the width and height calls run only
         * after a successful parse.
         */
        public final SVG decodeSvg(InputStream source, int width, int height) throws SVGParseException {
            SVG svg = SVG.getFromInputStream(source);
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            return svg;
        }

    }

    /**
     * Converts the SVG document's internal representation to an Android-compatible one ({@link
     * PictureDrawable}).
     */
    public static class SvgTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
        public final PictureDrawer pictureDrawer = new PictureDrawer();

        public SvgTranscoder() {
        }

        @Override
        public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
            SVG svgData = toTranscode.get();
            Picture picture = svgData.renderToPicture();

            PictureDrawable drawable = pictureDrawer.toDrawable(picture);
            return new SimpleResource<>(drawable);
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
