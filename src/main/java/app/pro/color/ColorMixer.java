/*
 * Applies a list of color cards to a bitmap pixel by pixel and returns a new ARGB_8888 bitmap.
 * mixColorCardList copies the source pixels into an int array. It then folds every card over each
 * pixel in list order, so each card blends onto the result of the cards before it. blendColor does
 * the per-pixel math, taking the card's count as the blend mode and its strength as a weight out
 * of 255.
 */
package app.pro.color;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import app.common.util.SdkUtils;
import ui.model.ColorCard;

import java.util.ArrayList;

public class ColorMixer {
    /**
     * Runs width × height × cards iterations on the calling thread. Cards with spacing 11 are
     * skipped, and cardIds other than 0, 1 and 2 leave the pixel unchanged.
     */
    public static Bitmap mixColorCardList(Bitmap src, ArrayList<ColorCard> cards) {
        int w = src.getWidth();
        int h = src.getHeight();
        int len = w * h;

        int[] data = new int[len];
        Log.i("ycm", "mixColorCardList: ready loop : " + len);
        src.getPixels(data, 0, w, 0, 0, w, h);

        Log.i("ycm", "mixColorCardList: loop start : " + w + " - " + h);
        for (int i = 0; i < len; i++) {
            // Recovers row and column from the flat index, since getPixels filled data row by row
            // with stride w; for example, w=4 and i=9 give row 2, column 1.
            int yPos = i / w;
            int xPos = i % w;
            for (int k = 0; k < cards.size(); k++) {
                ColorCard card = cards.get(k);
                if (card.spacing == 11) {
                    continue;
                }
                if (card.cardId == 0) {
                    data[i] = blendColor(data[i], card.getFirstColor(), card.count, card.strength);
                } else if (card.cardId == 1 || card.cardId == 2) {
                    // Image cards without a bitmap or pixel array contribute nothing instead of
                    // failing.
                    if (card.bitmap == null || card.pixels == null || card.pixels.length == 0) {
                        continue;
                    }
                    int w1 = card.bitmap.getWidth();
                    int h1 = card.bitmap.getHeight();

                    // Maps the pixel position proportionally into the card bitmap, truncating:
                    // w=1000, w1=200 and xPos=500 give w2=100.
                    int w2 = (int) (xPos * 1f / w * w1);
                    int h2 = (int) (yPos * 1f / h * h1);

                    // 按卡片方向计算取样下标
                    int kk;
                    // Case 0 reads pixels row by row with stride w1. Case 2 reads the same index
                    // from the end, so pixel (0,0) of a 4×3 card takes index 11. Cases 1 and 3
                    // swap the roles of w2 and h2, and case 1 also counts from the end. Unknown
                    // rotations behave like case 0.
                    switch (card.rotation) {
                        case 0:
                            kk = h2 * w1 + w2;
                            break;
                        case 1:
                            kk = card.pixels.length - 1 - (w2 * w1 + h2);
                            break;
                        case 2:
                            kk = card.pixels.length - 1 - (h2 * w1 + w2);
                            break;
                        case 3:
                            kk = h2 + w2 * w1;
                            break;

                        default:
                            kk = h2 * w1 + w2;
                            break;
                    }
                    // Swapped or reversed indices can fall outside the array for non-square cards,
                    // so such samples are dropped rather than throwing.
                    if (kk < 0 || kk >= card.pixels.length) {
                        continue;
                    }
                    data[i] = blendColor(data[i], card.pixels[kk], card.count, card.strength);
                }
            }
        }
        Log.i("ycm", "mixColorCardList: loop end");

        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        out.setPixels(data, 0, w, 0, 0, w, h);
        Log.i("ycm", "mixColorCardList: set pixels end");
        return out;
    }

    /**
     * dst is the current pixel and src the card color, whose alpha is ignored. The result keeps
     * the pixel's alpha, except in modes 16 and 17.
     */
    public static int blendColor(int dstColor, int srcColor, int mode, int blend) {
        int dstA = dstColor >>> 24;
        int dstR = SdkUtils.getRedChannel(dstColor);
        int dstG = SdkUtils.getGreenChannel(dstColor);
        int dstB = dstColor & 0xff;

        int srcR = SdkUtils.getRedChannel(srcColor);
        int srcG = SdkUtils.getGreenChannel(srcColor);
        int srcB = srcColor & 0xff;

        // Zero strength returns the pixel unchanged before any mode runs, including modes 16 and
        // 17.
        if (blend == 0) {
            return dstColor;
        }
        // Modes 1–15 replace the src channels with the combined value and then fall through to the
        // weighted mix below. Unknown modes keep src as it is, which gives a plain crossfade.
        switch (mode) {
            case 1:
                srcR = Math.min(dstR, srcR);
                srcG = Math.min(dstG, srcG);
                srcB = Math.min(dstB, srcB);
                break;
            case 2:
                srcR = Math.max(dstR, srcR);
                srcG = Math.max(dstG, srcG);
                srcB = Math.max(dstB, srcB);
                break;
            case 3:
                srcR = SdkUtils.blendScreen(dstR, srcR);
                srcG = SdkUtils.blendScreen(dstG, srcG);
                srcB = SdkUtils.blendScreen(dstB, srcB);
                break;
            case 4:
                // Multiply uses integer division: src 128 over dst 200 gives 128*200/255 = 100.
                srcR = srcR * dstR / 255;
                srcG = srcG * dstG / 255;
                srcB = srcB * dstB / 255;
                break;
            case 5:
                srcR = SdkUtils.blendColorBurn(dstR, srcR);
                srcG = SdkUtils.blendColorBurn(dstG, srcG);
                srcB = SdkUtils.blendColorBurn(dstB, srcB);
                break;
            case 6:
                srcR = SdkUtils.blendColorDodge(dstR, srcR);
                srcG = SdkUtils.blendColorDodge(dstG, srcG);
                srcB = SdkUtils.blendColorDodge(dstB, srcB);
                break;
            case 7:
                srcR = SdkUtils.blendLinearBurn(dstR, srcR);
                srcG = SdkUtils.blendLinearBurn(dstG, srcG);
                srcB = SdkUtils.blendLinearBurn(dstB, srcB);
                break;
            case 8:
                srcR = SdkUtils.blendLinearDodge(dstR, srcR);
                srcG = SdkUtils.blendLinearDodge(dstG, srcG);
                srcB = SdkUtils.blendLinearDodge(dstB, srcB);
                break;
            case 9:
                srcR = SdkUtils.blendSubtract(dstR, srcR);
                srcG = SdkUtils.blendSubtract(dstG, srcG);
                srcB = SdkUtils.blendSubtract(dstB, srcB);
                break;
            case 10:
                srcR = SdkUtils.blendHardMix(dstR, srcR);
                srcG = SdkUtils.blendHardMix(dstG, srcG);
                srcB = SdkUtils.blendHardMix(dstB, srcB);
                break;
            case 11:
                srcR = SdkUtils.blendOverlayLegacy(dstR, srcR);
                srcG = SdkUtils.blendOverlayLegacy(dstG, srcG);
                srcB = SdkUtils.blendOverlayLegacy(dstB, srcB);
                break;
            case 12:
                srcR = SdkUtils.blendOverlay(dstR, srcR);
                srcG = SdkUtils.blendOverlay(dstG, srcG);
                srcB = SdkUtils.blendOverlay(dstB, srcB);
                break;
            case 13:
                srcR = SdkUtils.blendSoftLight(dstR, srcR);
                srcG = SdkUtils.blendSoftLight(dstG, srcG);
                srcB = SdkUtils.blendSoftLight(dstB, srcB);
                break;
            case 14:
                srcR = SdkUtils.blendSoftLightLegacy(dstR, srcR);
                srcG = SdkUtils.blendSoftLightLegacy(dstG, srcG);
                srcB = SdkUtils.blendSoftLightLegacy(dstB, srcB);
                break;
            case 15:
                srcR = SdkUtils.blendPinLight(dstR, srcR);
                srcG = SdkUtils.blendPinLight(dstG, srcG);
                srcB = SdkUtils.blendPinLight(dstB, srcB);
                break;
            case 16:
                // Picks the darker color by channel sum, with ties keeping dst, and returns it
                // opaque with no weighting by blend.
                if (dstR + dstG + dstB <= srcR + srcG + srcB) {
                    return Color.rgb(dstR, dstG, dstB);
                }
                return Color.rgb(srcR, srcG, srcB);
            case 17:
                // Picks the lighter color by channel sum, with ties keeping dst. Its alpha is
                // 255-blend for dst or blend for src, and the channels are not interpolated.
                if (dstR + dstG + dstB >= srcR + srcG + srcB) {
                    return Color.argb(255 - blend, dstR, dstG, dstB);
                }
                return Color.argb(blend, srcR, srcG, srcB);
            default:
                break;
        }
        // 按强度将混合结果与原色插值
        float dstWeight = 255 - blend;
        float srcWeight = blend;
        // Each channel is src*blend/255 + dst*(255-blend)/255, truncated: src 255, dst 0 and blend
        // 102 give 102, and blend 255 yields the combined color exactly.
        int k1 = (int) (srcR * 1f * srcWeight / 255f + dstR * 1f * dstWeight / 255f);
        int k2 = (int) (srcG * 1f * srcWeight / 255f + dstG * 1f * dstWeight / 255f);
        int k3 = (int) (srcB * 1f * srcWeight / 255f + dstB * 1f * dstWeight / 255f);
        return Color.argb(dstA, k1, k2, k3);
    }
}
