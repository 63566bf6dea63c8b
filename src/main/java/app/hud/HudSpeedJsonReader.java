package app.hud;

import android.util.Log;

import j8.c0_2;

import q8.a_2;
import q8.b_2;

import app.model.Camera;
import app.model.SpeedLimitEntry;

import java.util.ArrayList;

public final class HudSpeedJsonReader extends c0_2
{
    @Override
    public final void c(b_2 writer, Object value)
    {
        // Writing not implemented
    }

    @Override
    public final Object b(a_2 in)
    {
        String cameraDataElementName;

        // Checked as each camera in "objects" finishes, so "meta" must come before "objects" for
        // its offset to apply.
        boolean metaFieldWasEncountered = false;
        boolean isCameraParsed;

        // Stays 0 until a readable "build" arrives; cameras read before it keep their coordinates
        // as parsed.
        float mercatorOffset = 0;

        final ArrayList<Camera> result = new ArrayList<>();

        in.b();

        // token codes: 10 - end of document, 5 - name
        while(in.n() && in.i0() != 10)
        {
            if(in.i0() == 5)
            {
                switch(cameraDataElementName = in.c0())
                {
                    case "objects":
                        in.a();

                        while(in.n())
                        {
                            // resetting reference
                            final Camera camObj = new Camera();
                            // resetting flag
                            isCameraParsed = true;

                            // Any NumberFormatException for this camera clears isCameraParsed and
                            // drops the camera, including one inside speedControls or vehicles.
                            // Later fields are still read.
                            in.b();

                            while(in.n())
                            {
                                try
                                {
                                    switch(cameraDataElementName = in.c0())
                                    {
                                        case "type":
                                            camObj.setType(in.a0());
                                            break;

                                        case "lat":
                                            camObj.setLat(in.Z());
                                            break;

                                        case "lng":
                                            camObj.setLng(in.Z());
                                            break;

                                        case "dir":
                                            camObj.setDir(in.a0());
                                            break;

                                        case "dirType":
                                            camObj.setDirType(in.a0());
                                            break;

                                        case "avgSpeedType":
                                            // "begin" maps to 1, "mid" to 2 and "end" to 3. Any
                                            // other text maps to 0.
                                            switch(in.g0())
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
                                            camObj.setDistance(in.a0());
                                            break;

                                        case "revDistance":
                                            camObj.setRevDistance(in.a0());
                                            break;

                                        case "id":
                                            camObj.setId(in.a0());
                                            break;

                                        case "next":
                                            camObj.setNext(in.a0());
                                            break;

                                        case "rank":
                                            camObj.setRank(in.Z());
                                            break;

                                        case "angle":
                                            camObj.setAngle(in.a0());
                                            break;

                                        case "units":
                                            // Only "mph" gives 2; every other value gives 1.
                                            switch(in.g0())
                                            {
                                                case "mph":
                                                    camObj.setUnits(2);
                                                    break;

                                                default:
                                                    camObj.setUnits(1);
                                            }
                                            break;

                                        case "isNewbie":
                                            camObj.setNewbie(in.Q());
                                            break;

                                        case "speedControls":
                                            in.a();

                                            while(in.n())
                                            {
                                                // creating speed control entry
                                                final SpeedLimitEntry speedControlObj = new SpeedLimitEntry();

                                                in.b();

                                                while(in.n())
                                                {
                                                    try
                                                    {
                                                        switch(cameraDataElementName = in.c0())
                                                        {
                                                            case "speed":
                                                                speedControlObj.setSpeed(in.a0());
                                                                break;

                                                            case "type":
                                                                // "current" and any unrecognised text both map to 1;
                                                                // only "average" gives 2.
                                                                switch(in.g0())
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
                                                                in.a();

                                                                while(in.n())
                                                                {
                                                                    try
                                                                    {
                                                                        // Unrecognised vehicle names are ignored. Flags are
                                                                        // only ever set to TRUE here, so a repeated name
                                                                        // changes nothing and an absent one leaves the
                                                                        // entry's default.
                                                                        switch(in.g0())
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
                                                                        Log.e("HUD_Speed", e.getMessage());
                                                                        isCameraParsed = false;
                                                                        in.o0();
                                                                    }
                                                                }

                                                                in.g();
                                                                break;

                                                            default:
                                                                in.o0();
                                                        }
                                                    }
                                                    catch(NumberFormatException e)
                                                    {
                                                        Log.e("HUD_Speed", e.getMessage());
                                                        isCameraParsed = false;
                                                        in.o0();
                                                    }
                                                }

                                                in.i();

                                                // The entry is added even when one of its fields
                                                // failed; in that case the whole camera is dropped
                                                // below.
                                                camObj.addSpeedControl(speedControlObj);
                                            }

                                            in.g();
                                            break;

                                        default:
                                            in.o0();
                                    }
                                }
                                catch(NumberFormatException e)
                                {
                                    Log.e("HUD_Speed", e.getMessage());
                                    isCameraParsed = false;
                                    in.o0();
                                }
                            }

                            in.i();

                            if(isCameraParsed)
                            {
                                if(metaFieldWasEncountered)
                                {
                                    // Applied only when a "build" was read before this camera; a
                                    // later "meta" section never reaches cameras already added.
                                    camObj.applyOffset(mercatorOffset);
                                }
                                result.add(camObj);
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
                                    // uuid * uuid * 3 wraps as int from 26755 upward. Build 1
                                    // gives about -0.000926, build 0 gives 0, and the result
                                    // always lies within ±0.00111.
                                    mercatorOffset = (float) (((Math.sin(uuid) * Math.cos(uuid * uuid * 3)) / 180) * .2d);
                                    // A later "build" replaces the offset for cameras read after
                                    // it. A failing one keeps the earlier offset and flag.
                                    metaFieldWasEncountered = true;
                                }
                                catch(NumberFormatException e)
                                {
                                    Log.e("HUD_Speed", e.getMessage());
                                    in.o0();
                                }
                            }
                            else
                            {
                                in.o0();
                            }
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
