package app.hud;

import j8.c0_2;

import q8.a_2;
import q8.b_2;

import app.model.Alert;

import java.util.ArrayList;

public final class AlertJsonReader extends c0_2
{
    @Override
    public final void c(b_2 writer, Object value)
    {
        // Writing not implemented
    }

    @Override
    public final Object b(a_2 in)
    {
        // Stays 0 until a "meta" section supplies a "build" value, so alerts read before that
        // section are never shifted.
        float mercatorOffset = 0;

        boolean metaEncountered = false;

        String alertTypeName;

        final ArrayList<Alert> result = new ArrayList<>();

        in.b();

        // token codes: 10 - end of document, 5 - name
        while(in.n() && in.i0() != 10)
        {
            if(in.i0() == 5)
            {
                switch(alertTypeName = in.c0())
                {
                    case "objects":
                        in.a();

                        while(in.n())
                        {
                            final Alert alert = new Alert();
                            // A field that throws NumberFormatException drops the whole alert, but
                            // the remaining fields are still read.
                            boolean isParsed = true;

                            in.b();

                            while(in.n())
                            {
                                try
                                {
                                    switch(alertTypeName = in.c0())
                                    {
                                        case "act":
                                            // Narrowing casts wrap values out of range, so 200
                                            // becomes -56 as a byte; "dir" wraps outside the short
                                            // range.
                                            alert.act = (byte) in.a0();
                                            break;
                                        case "lat":
                                            alert.lat = (float) in.Z();
                                            break;
                                        case "lng":
                                            alert.lng = (float) in.Z();
                                            break;
                                        case "sev":
                                            alert.sev = (byte) in.a0();
                                            break;
                                        case "dir":
                                            alert.dir = (short) in.a0();
                                            break;
                                        case "size":
                                            alert.size = (byte) in.a0();
                                            break;
                                        default:
                                            in.o0();
                                            break;
                                    }
                                }
                                catch(NumberFormatException e)
                                {
                                    isParsed = false;
                                    in.o0();
                                }
                            }

                            in.i();

                            if(isParsed)
                            {
                                if(metaEncountered)
                                {
                                    // shift the coordinates by the offset scaled with the direction
                                    final float verticalDistance = alert.lat;
                                    // With build 1 the offset is about -0.000926. Then dir 90
                                    // gives 450 * -0.000926 ≈ -0.417, and both lat and lng grow by
                                    // 0.417.
                                    final float radAngle = (alert.dir + 360) * mercatorOffset;
                                    alert.lat  = verticalDistance - radAngle;
                                    alert.lng -= radAngle;
                                }

                                result.add(alert);
                            }
                        }

                        in.g();

                        break;

                    case "meta":
                        in.b();

                        while(in.n())
                        {
                            if(in.c0().equals("build"))
                            {
                                try
                                {
                                    // offset computed from the "build" value of the meta section
                                    int uuid = in.a0();
                                    // uuid * uuid * 3 is int arithmetic and wraps from 26755
                                    // upward. The result always lies within ±0.2/180 ≈ ±0.00111,
                                    // and build 0 gives 0.
                                    mercatorOffset = (float) (((Math.sin(uuid) * Math.cos(uuid * uuid * 3)) / 180) * .2d);
                                    metaEncountered = true;
                                    // On success this skips the in.o0() call below. A build that
                                    // throws falls through to it and leaves the earlier offset and
                                    // flag unchanged.
                                    continue;
                                }
                                catch(NumberFormatException e)
                                {
                                }
                            }

                            in.o0();
                        }

                        in.i();
                        break;

                    default:
                        in.o0();
                }
            }
        }

        in.i();

        return result;
    }
}
