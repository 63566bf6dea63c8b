/*
 * Parses a JSON object into an ArrayList of Camera records for a Gson adapter, reading named
 * top-level sections in order. Each element of "objects" becomes a Camera filled field by field.
 * String codes are mapped to small numbers, and a nested "speedControls" array becomes
 * SpeedLimitEntry objects attached to the camera. A "meta" section supplies a "build" integer from
 * which a float offset is derived, and Camera.applyOffset() receives it only for cameras read
 * after "meta". A camera with a number that fails to parse, including inside its speed controls,
 * is left out of the result, and unknown sections and fields are skipped.
 */
package app.hud;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import model.Camera;
import model.SpeedLimitEntry;

import java.io.IOException;
import java.util.ArrayList;

public final class HudSpeedJsonReader extends TypeAdapter
{
    @Override
    public final void write(JsonWriter writer, Object value)
    {
        // Writing not implemented
    }

    @Override
    public final Object read(JsonReader in) throws IOException
    {
        // Reused for names at every nesting level, so it holds only the most recently read name.
        String cameraDataElementName;

        boolean metaFieldWasEncountered = false;
        boolean isCameraParsed;

        float mercatorOffset = 0;

        // Returned as a plain Object, so callers cast it back to ArrayList<Camera>.
        final ArrayList<Camera> result = new ArrayList<>();

        in.beginObject();

        // token codes: 10 - end of document, 5 - name
        while(in.hasNext() && in.peek() != JsonToken.END_DOCUMENT)
        {
            if(in.peek() == JsonToken.NAME)
            {
                switch(cameraDataElementName = in.nextName())
                {
                    case "objects":
                        in.beginArray();

                        while(in.hasNext())
                        {
                            // resetting reference
                            final Camera camObj = new Camera();
                            // resetting flag
                            isCameraParsed = true;

                            // Every field below is read between this beginObject() and the
                            // endObject() after the loop, so each catch must consume the failing
                            // value to keep that pairing.
                            in.beginObject();

                            while(in.hasNext())
                            {
                                // This try covers only the camera's own fields. A
                                // NumberFormatException inside speedControls is caught by the
                                // inner handlers, which clear the same isCameraParsed flag.
                                try
                                {
                                    switch(cameraDataElementName = in.nextName())
                                    {
                                        // Integer fields use nextInt(), which also accepts a
                                        // quoted integer. A value such as 1.5 or "x" throws
                                        // NumberFormatException and drops the camera.
                                        case "type":
                                            camObj.setType(in.nextInt());
                                            break;

                                        case "lat":
                                            camObj.setLatitude(in.nextDouble());
                                            break;

                                        case "lng":
                                            camObj.setLongitude(in.nextDouble());
                                            break;

                                        case "dir":
                                            camObj.setDirection(in.nextInt());
                                            break;

                                        case "dirType":
                                            camObj.setDirType(in.nextInt());
                                            break;

                                        case "avgSpeedType":
                                            // Segment position code: "begin" gives 1, "mid" gives
                                            // 2, "end" gives 3, and any other string gives 0.
                                            switch(in.nextString())
                                            {
                                                case "end":
                                                    camObj.setAvgSpeedType((byte) 3);
                                                    break;
                                                case "begin":
                                                    camObj.setAvgSpeedType((byte) 1);
                                                    break;
                                                case "mid":
                                                    camObj.setAvgSpeedType((byte) 2);
                                                    break;
                                                default:
                                                    camObj.setAvgSpeedType((byte) 0);
                                            }
                                            break;

                                        case "distance":
                                            camObj.setDistance(in.nextInt());
                                            break;

                                        case "revDistance":
                                            camObj.setReverseDistance(in.nextInt());
                                            break;

                                        case "id":
                                            camObj.setId(in.nextInt());
                                            break;

                                        case "next":
                                            camObj.setNext(in.nextInt());
                                            break;

                                        case "rank":
                                            camObj.setRank(in.nextDouble());
                                            break;

                                        case "angle":
                                            camObj.setAngle(in.nextInt());
                                            break;

                                        case "units":
                                            // Only "mph" yields 2; every other unit string, such
                                            // as "kmh", yields 1.
                                            switch(in.nextString())
                                            {
                                                case "mph":
                                                    camObj.setUnits(2);
                                                    break;

                                                default:
                                                    camObj.setUnits(1);
                                            }
                                            break;

                                        case "isNewbie":
                                            // nextBoolean() throws IllegalStateException rather
                                            // than NumberFormatException on a non-boolean token,
                                            // so that error is not caught here and ends the whole
                                            // read.
                                            camObj.setNewbie(in.nextBoolean());
                                            break;

                                        case "speedControls":
                                            // Each array element becomes one SpeedLimitEntry. It
                                            // is added to the camera after its object closes, even
                                            // when one of its fields failed, in which case the
                                            // whole camera is dropped later.
                                            in.beginArray();

                                            while(in.hasNext())
                                            {
                                                // creating speed control entry
                                                final SpeedLimitEntry speedControlObj = new SpeedLimitEntry();

                                                in.beginObject();

                                                while(in.hasNext())
                                                {
                                                    try
                                                    {
                                                        switch(cameraDataElementName = in.nextName())
                                                        {
                                                            case "speed":
                                                                speedControlObj.setSpeed(in.nextInt());
                                                                break;

                                                            case "type":
                                                                // Both "current" and any unknown type give 1; only
                                                                // "average" gives 2.
                                                                switch(in.nextString())
                                                                {
                                                                    case "current":
                                                                        speedControlObj.setType(1);
                                                                        break;

                                                                    case "average":
                                                                        speedControlObj.setType(2);
                                                                        break;

                                                                    default:
                                                                        speedControlObj.setType(1);
                                                                }
                                                                break;

                                                            case "vehicles":
                                                                // Vehicle names only switch flags on. "car", "bike"
                                                                // and "truck" each set their own flag to TRUE, any
                                                                // other string sets none, and repeated names change
                                                                // nothing further.
                                                                in.beginArray();

                                                                while(in.hasNext())
                                                                {
                                                                    try
                                                                    {
                                                                        switch(in.nextString())
                                                                        {
                                                                            case "car":
                                                                                speedControlObj.setCar(Boolean.TRUE);
                                                                                break;

                                                                            case "bike":
                                                                                speedControlObj.setBike(Boolean.TRUE);
                                                                                break;

                                                                            case "truck":
                                                                                speedControlObj.setTruck(Boolean.TRUE);
                                                                                break;
                                                                        }
                                                                    }
                                                                    catch(NumberFormatException e)
                                                                    {
                                                                        // Logs under the "HUD_Speed" tag, marks the camera
                                                                        // as failed and skips the offending element so the
                                                                        // vehicles loop can continue.
                                                                        Log.e("HUD_Speed", e.getMessage());
                                                                        isCameraParsed = false;
                                                                        in.skipValue();
                                                                    }
                                                                }

                                                                in.endArray();
                                                                break;

                                                            default:
                                                                in.skipValue();
                                                        }
                                                    }
                                                    catch(NumberFormatException e)
                                                    {
                                                        // This is the same recovery as the outer handler,
                                                        // applied to speed-control fields. The failing value
                                                        // is skipped so the entry's remaining names still
                                                        // line up.
                                                        Log.e("HUD_Speed", e.getMessage());
                                                        isCameraParsed = false;
                                                        in.skipValue();
                                                    }
                                                }

                                                in.endObject();

                                                camObj.addSpeedControl(speedControlObj);
                                            }

                                            in.endArray();
                                            break;

                                        default:
                                            in.skipValue();
                                    }
                                }
                                catch(NumberFormatException e)
                                {
                                    Log.e("HUD_Speed", e.getMessage());
                                    isCameraParsed = false;
                                    in.skipValue();
                                }
                            }

                            in.endObject();

                            // A camera that failed any parse is discarded here, after its whole
                            // object has been consumed.
                            if(isCameraParsed)
                            {
                                // Checked for each camera at this point, so "meta" must come
                                // before "objects" in the document for the offset to reach these
                                // cameras. With a build of 0 the offset is 0, since sin(0) is 0.
                                if(metaFieldWasEncountered)
                                {
                                    camObj.applyOffset(mercatorOffset);
                                }
                                result.add(camObj);
                            }
                        }

                        in.endArray();
                        break;

                    case "meta":
                        in.beginObject();

                        while(in.hasNext())
                        {
                            if(in.nextName().equals("build"))
                            {
                                try
                                {
                                    // offset computed from the "build" value of the meta section
                                    int uuid = in.nextInt();
                                    // uuid * uuid * 3 is int arithmetic and wraps for large build
                                    // values. The sine-cosine product is divided by 180 and scaled
                                    // by 0.2, so the offset's magnitude is at most 1/900.
                                    mercatorOffset = (float) (((Math.sin(uuid) * Math.cos(uuid * uuid * 3)) / 180) * .2d);
                                    // A later "build", in the same or another "meta" section,
                                    // overwrites the offset for the cameras read after it.
                                    metaFieldWasEncountered = true;
                                }
                                catch(NumberFormatException e)
                                {
                                    // On a bad build value the earlier offset and flag stay as
                                    // they were, and skipValue() consumes the value that failed.
                                    Log.e("HUD_Speed", e.getMessage());
                                    in.skipValue();
                                }
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endObject();
                        break;

                    default:
                        in.skipValue();
                }
            }
        }

        // Closes the top-level object; reaching it requires every nested object and array above to
        // have been closed in step.
        in.endObject();

        return result;
    }
}
