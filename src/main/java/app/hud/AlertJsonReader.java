/*
 * Parses a JSON object into an ArrayList of Alert records for a Gson adapter. The top-level loop
 * reads named sections. Each element of "objects" becomes an Alert built field by field, and
 * "meta" supplies a "build" integer from which a float offset is derived. The offset is applied to
 * an alert only if "meta" has already been read, so alerts listed before "meta" keep their raw
 * coordinates. Any other section, and any unknown field, is skipped.
 */
package app.hud;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import model.Alert;

import java.io.IOException;
import java.util.ArrayList;

public final class AlertJsonReader extends TypeAdapter
{
    @Override
    public final void write(JsonWriter writer, Object value)
    {
        // Writing not implemented
    }

    @Override
    public final Object read(JsonReader in) throws IOException
    {
        float mercatorOffset = 0;

        boolean metaEncountered = false;

        String alertTypeName;

        // Returned as a plain Object, so callers cast it back to ArrayList<Alert>.
        final ArrayList<Alert> result = new ArrayList<>();

        in.beginObject();

        // token codes: 10 - end of document, 5 - name
        while(in.hasNext() && in.peek() != JsonToken.END_DOCUMENT)
        {
            if(in.peek() == JsonToken.NAME)
            {
                switch(alertTypeName = in.nextName())
                {
                    case "objects":
                        in.beginArray();

                        while(in.hasNext())
                        {
                            final Alert alert = new Alert();
                            // Reset for each element. One field that fails to parse drops the
                            // whole alert, but the alert's remaining fields are still read so the
                            // reader stays aligned on the next element.
                            boolean isParsed = true;

                            in.beginObject();

                            while(in.hasNext())
                            {
                                try
                                {
                                    switch(alertTypeName = in.nextName())
                                    {
                                        case "act":
                                            // Narrowing casts keep only the low bits: an act of
                                            // 300 becomes (byte) 44, dir is cut to a short, and
                                            // lat and lng lose double precision as floats.
                                            alert.act = (byte) in.nextInt();
                                            break;
                                        case "lat":
                                            alert.lat = (float) in.nextDouble();
                                            break;
                                        case "lng":
                                            alert.lng = (float) in.nextDouble();
                                            break;
                                        case "sev":
                                            alert.sev = (byte) in.nextInt();
                                            break;
                                        case "dir":
                                            alert.dir = (short) in.nextInt();
                                            break;
                                        case "size":
                                            alert.size = (byte) in.nextInt();
                                            break;
                                        default:
                                            in.skipValue();
                                            break;
                                    }
                                }
                                catch(NumberFormatException e)
                                {
                                    // skipValue() steps over the value that failed to parse, so
                                    // the next nextName() lands on a name.
                                    isParsed = false;
                                    in.skipValue();
                                }
                            }

                            in.endObject();

                            if(isParsed)
                            {
                                // Checked for each alert when its object closes, so the order of
                                // "meta" and "objects" in the document decides whether the shift
                                // applies.
                                if(metaEncountered)
                                {
                                    // shift the coordinates by the offset scaled with the direction
                                    final float verticalDistance = alert.lat;
                                    // Both coordinates drop by the same amount. With dir 90 and an
                                    // offset of 0.001, radAngle is (90 + 360) * 0.001 = 0.45, so
                                    // lat 55.0 becomes 54.55 and lng 37.0 becomes 36.55.
                                    final float radAngle = (alert.dir + 360) * mercatorOffset;
                                    alert.lat  = verticalDistance - radAngle;
                                    alert.lng -= radAngle;
                                }

                                result.add(alert);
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
                                    // values before cos() sees it. The sine-cosine product is then
                                    // divided by 180 and scaled by 0.2, so its magnitude is at
                                    // most 1/900. A build of 0 gives an offset of 0, since sin(0)
                                    // is 0.
                                    mercatorOffset = (float) (((Math.sin(uuid) * Math.cos(uuid * uuid * 3)) / 180) * .2d);
                                    metaEncountered = true;
                                    // On success this skips the in.skipValue() call below. A build that
                                    // throws falls through to it and leaves the earlier offset and
                                    // flag unchanged.
                                    continue;
                                }
                                catch(NumberFormatException e)
                                {
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        break;

                    default:
                        in.skipValue();
                }
            }
        }

        // Closes the top-level object opened at the start; the loop above exits once hasNext()
        // reports its last member was read.
        in.endObject();

        return result;
    }
}
