/*
 * Maps numeric camera type ids to display data. getTypeInfo turns an id into a CameraTypeInfo
 * holding a resource base name, a sound file name, an isCamera flag and a size. getDrawableId,
 * getLabel and getShortLabel resolve that base name at runtime to drawable and string resources of
 * the running package. isCompatible filters ids by a mode value, and typeIds lists the ids that
 * have their own case in getTypeInfo.
 */
package app.camera;

import android.content.Context;
import android.content.res.Resources;

public abstract class CameraTypes {
    /**
     * Looks the drawable up by name rather than by a compiled resource id, so a missing drawable
     * makes getIdentifier return 0 instead of throwing. An id without its own case resolves the
     * cam_type_0 drawable.
     */
    public static int getDrawableId(Context context, int typeId) {
        Resources resources = context.getResources();
        String drawableName = getTypeInfo(typeId).drawableName;
        String packageName = context.getPackageName();
        return resources.getIdentifier(drawableName, "drawable", packageName);
    }

    /**
     * Resolves the label by name. If no string has that name, getIdentifier returns 0 and
     * getString then throws Resources.NotFoundException; nothing here catches it, so the exception
     * reaches the caller.
     */
    public static String getLabel(Context context, int typeId) {
        Resources resources = context.getResources();
        String labelName = getTypeInfo(typeId).labelName;
        String packageName = context.getPackageName();
        return context.getString(resources.getIdentifier(labelName, "string", packageName));
    }

    /**
     * Builds a new CameraTypeInfo on every call. Ids without their own case, including 0 and
     * negative ids, get the cam_type_0 names, isCamera false and the default 600 by 50 size.
     */
    public static CameraTypeInfo getTypeInfo(int typeId) {
        // Every branch of the switch, the default included, assigns both name and sound, so both
        // are definitely set when the CameraTypeInfo is filled in below.
        String name;
        String sound;
        // These defaults apply unless a case overrides them; type 3, for example, ends up 450 by
        // 50 with isCamera true.
        boolean isCamera = true;
        int width = 600;
        int height = 50;
        switch (typeId) {
            case 1:
                name = "cam_type_1";
                sound = "cam-type-1.mp3";
                break;
            case 2:
                name = "cam_type_2";
                sound = "cam-type-2.mp3";
                break;
            case 3:
                name = "cam_type_3";
                sound = "cam-type-3.mp3";
                width = 450;
                break;
            case 4:
                name = "cam_type_4";
                sound = "cam-type-4.mp3";
                break;
            case 5:
                name = "cam_type_5";
                sound = "cam-type-5.mp3";
                break;
            // Type 7 clears isCamera and replaces both default dimensions with a square 250 by
            // 250.
            case 7:
                name = "cam_type_7";
                sound = "cam-type-7.mp3";
                isCamera = false;
                width = 250;
                height = 250;
                break;
            case 10:
                name = "cam_type_10";
                sound = "cam-type-10.mp3";
                break;
            case 11:
                name = "cam_type_11";
                sound = "cam-type-11.mp3";
                break;
            case 12:
                name = "cam_type_12";
                sound = "cam-type-12.mp3";
                break;
            case 13:
                name = "cam_type_13";
                sound = "cam-type-13.mp3";
                break;
            case 14:
                name = "cam_type_14";
                sound = "cam-type-14.mp3";
                break;
            // Types 15 and 16 keep isCamera true but share a smaller 350 by 25 size.
            case 15:
                name = "cam_type_15";
                sound = "cam-type-15.mp3";
                width = 350;
                height = 25;
                break;
            case 16:
                name = "cam_type_16";
                sound = "cam-type-16.mp3";
                width = 350;
                height = 25;
                break;
            case 17:
                name = "cam_type_17";
                sound = "cam-type-17.mp3";
                break;
            case 18:
                name = "cam_type_18";
                sound = "cam-type-18.mp3";
                break;
            case 41:
                name = "cam_type_41";
                sound = "cam-type-41.mp3";
                break;
            case 42:
                name = "cam_type_42";
                sound = "cam-type-42.mp3";
                break;
            case 43:
                name = "cam_type_43";
                sound = "cam-type-43.mp3";
                break;
            // Types 61, 62 and 63 share a 400 by 400 size with isCamera false, while 64 and 65
            // below use 250 by 250.
            case 61:
                name = "cam_type_61";
                sound = "cam-type-61.mp3";
                isCamera = false;
                width = 400;
                height = 400;
                break;
            case 62:
                name = "cam_type_62";
                sound = "cam-type-62.mp3";
                isCamera = false;
                width = 400;
                height = 400;
                break;
            case 63:
                name = "cam_type_63";
                sound = "cam-type-63.mp3";
                isCamera = false;
                width = 400;
                height = 400;
                break;
            case 64:
                name = "cam_type_64";
                sound = "cam-type-64.mp3";
                isCamera = false;
                width = 250;
                height = 250;
                break;
            case 65:
                name = "cam_type_65";
                sound = "cam-type-65.mp3";
                isCamera = false;
                width = 250;
                height = 250;
                break;
            case 103:
                name = "cam_type_103";
                sound = "cam-type-103.mp3";
                break;
            case 104:
                name = "cam_type_104";
                sound = "cam-type-104.mp3";
                break;
            case 105:
                name = "cam_type_105";
                sound = "cam-type-105.mp3";
                break;
            case 106:
                name = "cam_type_106";
                sound = "cam-type-106.mp3";
                break;
            case 107:
                name = "cam_type_107";
                sound = "cam-type-107.mp3";
                break;
            case 108:
                name = "cam_type_108";
                sound = "cam-type-108.mp3";
                break;
            // Type 171 clears isCamera but keeps the default 600 by 50 size, unlike every other id
            // here that sets isCamera false.
            case 171:
                name = "cam_type_171";
                sound = "cam-type-171.mp3";
                isCamera = false;
                break;
            case 172:
                name = "cam_type_172";
                sound = "cam-type-172.mp3";
                break;
            // All of 701 to 707 set isCamera false. 701 and 706 are 250 by 250, 702 to 705 are 250
            // by 25, and 707 is 400 by 400.
            case 701:
                name = "cam_type_701";
                sound = "cam-type-701.mp3";
                isCamera = false;
                width = 250;
                height = 250;
                break;
            case 702:
                name = "cam_type_702";
                sound = "cam-type-702.mp3";
                isCamera = false;
                width = 250;
                height = 25;
                break;
            case 703:
                name = "cam_type_703";
                sound = "cam-type-703.mp3";
                isCamera = false;
                width = 250;
                height = 25;
                break;
            case 704:
                name = "cam_type_704";
                sound = "cam-type-704.mp3";
                isCamera = false;
                width = 250;
                height = 25;
                break;
            case 705:
                name = "cam_type_705";
                sound = "cam-type-705.mp3";
                isCamera = false;
                width = 250;
                height = 25;
                break;
            case 706:
                name = "cam_type_706";
                sound = "cam-type-706.mp3";
                isCamera = false;
                width = 250;
                height = 250;
                break;
            case 707:
                name = "cam_type_707";
                sound = "cam-type-707.mp3";
                isCamera = false;
                width = 400;
                height = 400;
                break;
            default:
                // Unknown ids fall back to type 0
                name = "cam_type_0";
                sound = "cam-type-0.mp3";
                isCamera = false;
                break;
        }

        CameraTypeInfo info = new CameraTypeInfo();
        // The label and the drawable use the same base name, so type 3 looks up both a string and
        // a drawable named cam_type_3.
        info.labelName = name;
        info.drawableName = name;
        info.soundName = sound;
        info.isCamera = isCamera;
        // The narrowing casts lose nothing, because every size assigned above lies between 25 and
        // 600, inside the short range.
        info.width = (short) width;
        info.height = (short) height;
        return info;
    }

    public static String getShortLabel(Context context, int typeId) {
        String name;
        try {
            // For type 3 this first looks for a string named cam_type_3_short. If that is missing,
            // getIdentifier returns 0, getString throws Resources.NotFoundException, and the catch
            // falls back to the full label.
            name = getTypeInfo(typeId).labelName + "_short";
            int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
            return context.getString(resId);
        }
        catch (Resources.NotFoundException exp) {
            // The fallback runs outside the try, so if the full label is missing as well, its
            // exception propagates.
            return getLabel(context, typeId);
        }
    }

    // Modes 3 and 4 accept every type; other modes accept only the listed types
    public static boolean isCompatible(int typeId, int mode) {
        // Types 5, 7 and 105 are tested inline, and the ranges 61 to 65 and 701 to 707 in the
        // nested switches. Reaching the inner default is the only path to false. For example,
        // isCompatible(1, 0) is false, while isCompatible(62, 0), isCompatible(105, 0) and
        // isCompatible(1, 3) are all true.
        if (mode != 3 && mode != 4 && typeId != 5 && typeId != 7 && typeId != 105) {
            switch(typeId) {
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                    break;
                default:
                    switch(typeId) {
                        case 701:
                        case 702:
                        case 703:
                        case 704:
                        case 705:
                        case 706:
                        case 707:
                            break;
                        default:
                            return false;
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * Holds each of the 38 ids that have their own case in getTypeInfo, once each, in an order
     * that is not numeric. The fallback id 0 is left out.
     */
    public static final int[] typeIds = new int[]{5, 1, 15, 11, 12, 13, 3, 18, 10, 106, 105, 104, 108, 107, 103, 14, 16, 17, 171, 172, 4, 41, 42, 43, 2, 707, 706, 702, 703, 62, 61, 63, 7, 701, 65, 64, 704, 705};
}
