/*
 * Draws a heads-up radar as an Android ViewGroup with three arc children, scaled to 500, 1000 and
 * 1500 m, and a navigation icon, then paints overlays on top of them: ambush heat spots, road
 * bumps and cameras. Each object's latitude and longitude go through RadarProjector, which leaves
 * screen coordinates in its x and y fields. onMeasure derives the shared geometry (centerX,
 * horizonY, unitSize, metersToPixels, density), and onLayout and every draw method read it, so
 * overlays only come out right after a measure pass. dispatchDraw draws the children first and
 * then picks overlays from AppSettings. setOverSpeeding switches the background and arc gradients
 * between a red and a normal palette.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.CameraTypes;
import app.holder.GeoUtils;
import app.hud2.RadarProjector;

import model.Alert;
import model.ActiveCam;
import model.Ambush;
import model.Camera;

import java.util.ArrayList;

import resources.ResourceUtils;

import graphics.BitmapUtils;

/**
 * Children are placed by hand in onLayout from fields computed in onMeasure, so the l, t, r, b
 * arguments of onLayout are not used.
 */
public class RadarView extends ViewGroup
{
    /*----------------------------------------------------
     * Визуальные параметры и физические размеры:
     * viewWidth / viewHeight  – реальные размеры этого ViewGroup (в пикселях).
     * centerX                 – горизонтальная середина экрана, где расположена иконка навигации.
     * horizonY                – вертикальная позиция центра дуг (4/5 высоты).
     * unitSize                – радиус дуги «500 м» (в пикселях).
     * doubleUnitSize          – радиус дуги «1000 м».
     * tripleUnitSize          – радиус дуги «1500 м».
     * metersToPixels          – коэффициент перевода метров в пиксели
     *                          (500 м = unitSize).
     *
     * Дочерние элементы:
     *  1) outerArcView – “radar_arc” с подписью “1500 м”
     *  2) middleArcView – “radar_arc” с подписью “1000 м”
     *  3) innerArcView – “radar_arc” с подписью “500 м”
     *  4) navIcon – иконка навигации
     *
     * RadarProjector переводит координаты объектов в пиксели экрана.
     *----------------------------------------------------*/

    public final AppSettings settings = AppSettings.getInstance();

    // Реальные размеры
    public int viewWidth, viewHeight;
    /**
     * Set in onMeasure as viewWidth / 2, so a 1080 px wide view gives 540; the arcs, the nav icon
     * and the bump column offset are all anchored to it.
     */
    public int centerX;      // по центру по ширине
    /**
     * Set to 4/5 of the height, so a 1000 px tall view gives 800. Normal cameras and bump zones at
     * or below this line are not drawn.
     */
    public int horizonY;     // центр дуг по вертикали

    // При размерах полукругов:
    public int unitSize;       // радиус внутренней дуги
    /**
     * unitSize is round(viewHeight / 4), so a 1000 px tall view gives 250, 500 and 750 px for the
     * three radii.
     */
    public int doubleUnitSize; // удвоенное
    public int tripleUnitSize; // утроенное
    /**
     * Equal to unitSize / 500. With unitSize 250 this is 0.5 px per metre, so 1500 m maps to 750
     * px, exactly tripleUnitSize.
     */
    public float metersToPixels; // пикселей на метр

    /**
     * Display density from onMeasure. It stays 0 until the first measure, so every dp-based size
     * in the draw methods is zero before then.
     */
    public float density;

    // Списки Камер
    public final ArrayList<Camera> cameras = new ArrayList<>();
    /**
     * Cameras in this list are drawn in red by their own loops. drawCameras skips any entry of
     * cameras whose id matches one here, so the same camera is not drawn twice in that method.
     */
    public final ArrayList<ActiveCam> dangerCameras = new ArrayList<>();
    /**
     * Read only by drawHotSpots, which runs only when the ambush heat setting is on.
     */
    public final ArrayList<Ambush> hotSpots = new ArrayList<>();
    /**
     * Each zone becomes a gradient circle sized by alert.size and coloured by alert.sev.
     */
    public final ArrayList<Alert> bumpZones = new ArrayList<>();
    /**
     * Each marker becomes a dot with a dashed ring, plus a severity icon in a column at the left
     * edge.
     */
    public final ArrayList<Alert> bumpMarkers = new ArrayList<>();

    // Ссылка на проекцию (преобразование lat/lon в (x, y))
    public final RadarProjector projector = new RadarProjector(this);

    /*
     * Статичное отображение:
     * outerArcView  – дуга 1500 м
     * middleArcView – дуга 1000 м
     * innerArcView  – дуга 500 м
     * navIcon       – иконка навигации
     */
    public final View outerArcView;
    public final View middleArcView;
    public final View innerArcView;
    public final ImageView navIcon;

    /*
     * иконки объектов
     */
    public final Bitmap stopPoint;
    /**
     * The stop icons are used for camera type 18; pickIcon uses the plain, warning and danger
     * variants for states 0, 1 and 2.
     */
    public final Bitmap stopPointWarning;
    public final Bitmap stopPointDanger;

    public final Bitmap camPoint;
    public final Bitmap camPointWarning;
    public final Bitmap camPointDanger;

    public final Bitmap camPointBackDir;
    public final Bitmap camPointBackDirWarning;
    public final Bitmap camPointBackDirDanger;

    public final Bitmap camPointNoDir;
    public final Bitmap camPointNoDirWarning;
    public final Bitmap camPointNoDirDanger;

    public final Bitmap bumpSev1;
    public final Bitmap bumpSev2;
    public final Bitmap bumpSev3;
    public final Bitmap bumpSev4;
    public final Bitmap bumpSev5;

    /**
     * Taken from camPoint and used to centre and rotate every camera and stop bitmap, so the other
     * icons are placed as if they were this size.
     */
    public final int iconWidth;
    public final int iconHeight;

    /*
     * Отрисовочные краски (паинт)
     */
    public static final DashPathEffect dashEffect = new DashPathEffect(new float[]{5, 5}, 1);
    /**
     * Default paint for normal cameras and bump icons.
     */
    public final Paint whitePaint;
    /**
     * Used for danger cameras in drawCameras.
     */
    public final Paint redPaint;
    /**
     * Alpha 100. Cameras for which isHighlighted is true are drawn dimmed with this paint.
     */
    public final Paint translucentPaint;
    /**
     * Backing disc under bump marker dots, in the primary dark colour at alpha 200.
     */
    public final Paint ringPaint;

    /*
     * Текущее положение и курс пользователя
     */
    public double lastLatitude = 0.0;
    public double lastLongitude = 0.0;
    /**
     * Course in degrees. Every icon rotation and sector direction subtracts it, so the radar turns
     * with the user's course and the travel direction stays pointing up.
     */
    public int heading = 0;

    // Флаг превышения скорости
    public boolean overSpeeding = false;

    /*
     * Constructor
     */
    public RadarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Context ctx = getContext();

        // Инициализация наполнения нашей ViewGroup
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Children are added outer to inner, then the nav icon. ViewGroup draws them in that
        // order, so each smaller arc and the icon sit on top of the larger arcs.
        outerArcView = inflater.inflate(R.layout.radar_arc, this, false);
        outerArcView.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) outerArcView.findViewById(R.id.distanceLabel)).setText("1500 м");
        addView(outerArcView);

        middleArcView = inflater.inflate(R.layout.radar_arc, this, false);
        middleArcView.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) middleArcView.findViewById(R.id.distanceLabel)).setText("1000 м");
        addView(middleArcView);

        innerArcView = inflater.inflate(R.layout.radar_arc, this, false);
        innerArcView.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) innerArcView.findViewById(R.id.distanceLabel)).setText("500 м");
        addView(innerArcView);

        // Built in code rather than inflated. FIT_CENTER keeps the drawable's proportions inside
        // the box onLayout gives it.
        navIcon = new ImageView(ctx);
        navIcon.setAdjustViewBounds(true);
        navIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        navIcon.setImageDrawable(ResourceUtils.getDrawable(ctx, R.drawable.ic_navigation));
        addView(navIcon);

        // All icons are turned into bitmaps once here, so the draw methods only blit them.
        stopPoint = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_stop));
        stopPointWarning = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_stop_warning));
        stopPointDanger = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_stop_danger));

        camPoint = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point));
        camPointWarning = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_warning));
        camPointDanger = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_danger));

        camPointBackDir = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_back_dir));
        camPointBackDirWarning = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_back_dir_warning));
        camPointBackDirDanger = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_back_dir_danger));

        camPointNoDir = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_no_dir));
        camPointNoDirWarning = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_no_dir_warning));
        camPointNoDirDanger = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.radar_view_cam_point_no_dir_danger));

        bumpSev1 = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.bump_sev_1));
        bumpSev2 = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.bump_sev_2));
        bumpSev3 = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.bump_sev_3));
        bumpSev4 = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.bump_sev_4));
        bumpSev5 = BitmapUtils.toBitmap(ResourceUtils.getDrawable(ctx, R.drawable.bump_sev_5));

        // Icon size is read after the bitmaps exist, because the placement maths in drawCameras
        // depends on it.
        iconWidth = camPoint.getWidth();
        iconHeight = camPoint.getHeight();

        // Подготовка Paint объектов для рисования
        whitePaint = createPaint(Color.WHITE, Paint.Style.FILL, 255, 0, false);
        redPaint = createPaint(Color.RED, Paint.Style.FILL, 255, 0, false);
        translucentPaint = createPaint(Color.WHITE, Paint.Style.FILL, 100, 0, false);
        // Same colour as the normal background set in setOverSpeeding, so the backing disc blends
        // with the radar.
        ringPaint = createPaint(getResources().getColor(R.color.colorPrimaryDark), Paint.Style.FILL, 200, 0, false);
    }

    /**
     *
     * Создание paint
     *
     */

    public static Paint createPaint(int color, Paint.Style style, int alpha, float strokeWidth, boolean usePathEffect) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        // setAlpha must come after setColor, because setColor also sets the alpha from the
        // colour's own alpha byte.
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // The dash pattern is a single static effect, shared by every dashed paint this method
        // makes.
        if (usePathEffect) paint.setPathEffect(dashEffect);
        return paint;
    }

    /**
     *
     * Отрисовка засад градиентными пятнами
     *
     */

    public final void drawHotSpots(Canvas canvas) {

        long t0 = System.currentTimeMillis();

        // Three colours run from the centre outwards and end in transparent, so the spots fade
        // into the background.
        final int[] gradientColors = {
                Color.parseColor("#55FE433C"),
                Color.parseColor("#116A38B3"),
                Color.TRANSPARENT
        };
        // The middle colour sits halfway along the radius, and the transparent end matches the
        // drawn circle's edge.
        final float[] stops = {0f, 0.5f, 1f};

        // The radius is in metres and converted with metersToPixels: with 0.5 px per metre, 150 m
        // gives 75 px.
        final int gradientRadius = 150;
        final float realRadius = gradientRadius * metersToPixels;

        hotSpots.size();

        for (Ambush hotSpot : hotSpots) {
            projector.projectToScreen(hotSpot.latitude, hotSpot.longitude);

            // Spots are clipped against the full view height, not horizonY, so a spot projected
            // below the horizon line is still drawn.
            if (projector.x <= 0 || projector.y <= 0 || projector.x >= viewWidth || projector.y >= viewHeight) continue;

            // Создаём шейдер каждый раз для нового центра
            Paint paint = new Paint();
            // A RadialGradient's centre is fixed in canvas coordinates, so each spot needs its own
            // shader and paint.
            RadialGradient shader = new RadialGradient(
                    projector.x, projector.y,
                    realRadius,
                    gradientColors, stops,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(shader);

            // Рисуем точку с заливкой
            canvas.drawCircle(projector.x, projector.y, realRadius, paint);
        }

        long t1 = System.currentTimeMillis();
    }

    /**
     *
     * Отрисовка ухабов на экране
     *
     */

    public final void drawBumps(Canvas canvas)
    {
        RadarProjector proj = projector; // краткость

        // The large-bumps setting multiplies each zone radius by 5.
        float scale = settings.getShowBumpsLarge() ? 5.0f : 1.0f;

        float radius;

        // At density 2 this is 44 px. It is used both as the icon width and, through circleRadius,
        // as the icon height, so icons are square.
        float labelSize = 22.0f * density;

        // Высота иконки ухаба
        float circleRadius = labelSize;

        // Левый край колонки иконок ухабов
        float x = 20.0f * density + (centerX - viewWidth / 2.0f);

        // x above is 20 dp in from the left edge. centerX - viewWidth / 2.0 is 0 for even widths
        // and -0.5 for odd ones, because centerX uses integer division.
        Paint sectorFillPaint;
        Paint dotPaint;

        Paint ringStrokePaint;
        Paint sectorStrokePaint;

        sectorFillPaint = new Paint();
        dotPaint = new Paint();

        // Ring outline: dashed, 2 dp wide.
        ringStrokePaint = createPaint(Color.WHITE, Paint.Style.STROKE,255, 2 * density, true);

        // Connector line from a bump to its icon: dashed, 1 dp wide.
        sectorStrokePaint = createPaint(Color.WHITE, Paint.Style.STROKE, 150, density, true);

        // There are two positions, so every Alert.GRADIENT_SEV_* array must hold exactly two
        // colours; RadialGradient rejects arrays whose lengths differ.
        float[] stops = new float[]{0f, 1f};

        // Для каждого ухаба рисуем градиентное пятно
        for (Alert alert : bumpZones) {
            proj.projectToScreen(alert.lat, alert.lng);

            // Zones on or below horizonY are skipped, like normal cameras.
            if (proj.x <= 0 || proj.y <= 0 || proj.x >= viewWidth || proj.y >= horizonY) continue;

            // The radius is size × density × scale. For example, size 3, density 2 and large mode
            // give 30 px; any size outside 1..5 is treated as 1.
            switch (alert.size) {
                case 2:  radius = 2 *  density * scale; break;
                case 3:  radius = 3 *  density * scale; break;
                case 4:  radius = 4 *  density * scale; break;
                case 5:  radius = 5 *  density * scale; break;
                case 1:  radius = 1 *  density * scale; break;
                default: radius = 1 *  density * scale; break;
            }

            int[] gradient;
            // Severities outside 2..5 use the severity-1 gradient.
            switch (alert.sev) {
                case 2:  gradient = Alert.GRADIENT_SEV_2; break;
                case 3:  gradient = Alert.GRADIENT_SEV_3; break;
                case 4:  gradient = Alert.GRADIENT_SEV_4; break;
                case 5:  gradient = Alert.GRADIENT_SEV_5; break;
                default: gradient = Alert.GRADIENT_SEV_1; break;
            }

            // ───── Заливаем кружок градиентом ─────
            RadialGradient shader = new RadialGradient(
                    proj.x, proj.y,
                    radius,
                    gradient,
                    stops,
                    Shader.TileMode.CLAMP
            );

            // A single fill paint is reused, and its shader is replaced on each pass.
            sectorFillPaint.setShader(shader);
            canvas.drawCircle(proj.x, proj.y, radius, sectorFillPaint);
        }

        // ───── Маркеры ухабов с иконками степени опасности ─────
        for (Alert alert : bumpMarkers){
            // заранее задаём цвет(и) для этого alert
            ringStrokePaint.setColor(Alert.getColor(alert.sev));
            // Paint.setColor also sets the alpha from the colour, so the alphas given to
            // createPaint for these paints are replaced by the alpha of Alert.getColor.
            sectorStrokePaint.setColor(Alert.getColor(alert.sev));
            dotPaint.setColor(Alert.getColor(alert.sev));

            // ─── 1. Проецируем lat/lon → (proj.x, proj.y) ───────────────────────
            proj.projectToScreen(alert.lat, alert.lng);

            // ─── 2. Рисуем линию от ухаба к иконке (x, proj.y) ──
            canvas.drawLine(proj.x, proj.y, x, proj.y, sectorStrokePaint);

            // bumpSev5 is the default, so severity 5 and any value outside 1..4 get that icon.
            Bitmap icon = bumpSev5;
            switch (alert.sev) {
                case 1: icon = bumpSev1; break;
                case 2: icon = bumpSev2; break;
                case 3: icon = bumpSev3; break;
                case 4: icon = bumpSev4; break;
            }
            // The bitmap is scaled into a labelSize-square box whose left edge is x, centred
            // vertically on the bump's projected y, so each icon lines up with its bump
            // horizontally.
            RectF target = new RectF(
                    x,
                    proj.y - circleRadius / 2,
                    x + labelSize,
                    proj.y + circleRadius / 2
            );

            // A null source rect draws the whole bitmap scaled into target.
            canvas.drawBitmap(icon, null, target, whitePaint);

            // ─── 3. Рисуем подложку под кружок ────────────────────────────────
            canvas.drawCircle(proj.x, proj.y, 6 * density, ringPaint);

            // ─── 4. Рисуем закрашенный круг (кружок) ─────────────────────
            canvas.drawCircle(proj.x,   proj.y,   4 * density, dotPaint);

            // ─── 5. Рисуем ТОЛСТУЮ окантовку для этого кружка ───────────────────
            canvas.drawCircle(proj.x, proj.y, 6 * density, ringStrokePaint);
        }
    }

    /**
     *
     * Отрисовка камер и активных камер на экране
     *
     */

    public final void drawCameras(Canvas canvas) {
        // An empty cameras list also skips the danger-camera loop further down.
        if (cameras.size() == 0) return;

        RadarProjector proj = projector; // краткость

        Matrix matrix = new Matrix();

        float angle; double actualLat, actualLon;
        boolean flyByronDanger;

        // π is subtracted so that a camera direction equal to the heading turns the icon by 180°.
        final double baseIconAngle = -Math.PI; // стрелка вверх

        for (Camera cam : cameras) {

            // Reset for each camera, so a match from the previous camera cannot carry over.
            flyByronDanger = false;

            // активные камеры рисуются отдельно
            if(dangerCameras.size() > 0) {
                for(ActiveCam dangerCam:dangerCameras){
                    // The loop stops at the first danger camera with the same id, and the camera
                    // is then skipped.
                    flyByronDanger = cam.getId() == dangerCam.getId();
                    if (flyByronDanger) break;
                }
                if(flyByronDanger) continue;
            }

            actualLat = cam.getLatitude();
            actualLon = cam.getLongitude();

            angle = (float) (cam.getDirection() * 0.017453 + baseIconAngle - heading * 0.017453);
            proj.projectToScreen(actualLat, actualLon);

            // Normal cameras are clipped at horizonY, but danger cameras below are clipped only at
            // viewHeight.
            if ( !(proj.x <= 0 || proj.y <= 0 || proj.x >= viewWidth || proj.y >= horizonY) ) {
                matrix.reset();
                // The rotation is about the bitmap's own centre, and the bitmap is translated
                // afterwards so that its centre lands on the projected point. Swapping the order
                // would rotate about the wrong point.
                matrix.postRotate((float) (angle*57.295779), iconWidth / 2f, iconHeight / 2f);
                matrix.postTranslate(proj.x - iconWidth / 2f, proj.y - iconHeight / 2f);
                // State 0 selects the plain icon, and cameras for which isHighlighted is true are
                // drawn dimmed.
                canvas.drawBitmap(pickIcon(0,cam.getType(),cam.getDirType()), matrix, isHighlighted(cam) ? translucentPaint : whitePaint);
            }
        }

        // DANGER
        for(ActiveCam dangerCam:dangerCameras){

            actualLat = dangerCam.getLatitude();
            actualLon = dangerCam.getLongitude();

            // Угол поворота иконки в радианах
            angle = (float) (dangerCam.getDirection() * 0.017453 + baseIconAngle - heading * 0.017453);

            // режимы 2 и 4: разворачиваем иконку, если курсы расходятся на 90° и более
            if (((dangerCam.getDirType() == 2) ||
                    (dangerCam.getDirType() == 4))
                    && (GeoUtils.headingDelta(dangerCam.getDirection(), heading) >= 90)) {
                // For direction types 2 and 4 the icon is flipped by π when GeoUtils.headingDelta
                // between the camera direction and the heading is 90 or more.
                angle += (float) Math.PI;
            }

            proj.projectToScreen(actualLat, actualLon);

            // если в границах экрана
            if (!(proj.x <= 0 || proj.y <= 0 || proj.x >= viewWidth || proj.y >= viewHeight)) {
                matrix.reset();

                // поворачиваем иконку на угол, а дальше смещаем её на нужное место
                matrix.postRotate( (float) (angle*57.295779), iconWidth / 2f, iconHeight / 2f);
                matrix.postTranslate(proj.x - iconWidth / 2f, proj.y - iconHeight / 2f);

                // State 2 (danger icon) applies when the camera has a direction, otherwise state 1
                // (warning icon).
                canvas.drawBitmap(pickIcon(dangerCam.hasDirection ? 2 : 1, dangerCam.getType(), dangerCam.getDirType()), matrix, redPaint);
            }
        }
    }

    /**
     *
     * Отрисовка камер (версия с лучами)
     *
     */
    public final void drawCameraCones(Canvas canvas) {

        RadarProjector proj = projector; // краткость
        // At density 2 this is a 10 px pin. Danger cameras use twice this radius.
        float pinRadius = 5 * density;

        Paint conePaint;
        Paint camDotPaint;
        Paint ringCamDotPaint;
        Paint ringCamBDotPaint;

        // These paints are built on every call, unlike the class-level paints.
        camDotPaint = createPaint(Color.WHITE, Paint.Style.FILL, 255, 0, false);
        ringCamDotPaint = createPaint(Color.WHITE, Paint.Style.STROKE, 255, density, false);
        ringCamBDotPaint = createPaint(Color.WHITE, Paint.Style.STROKE, 150, density, true);
        conePaint = createPaint(Color.WHITE, Paint.Style.FILL, 50, 0, false);

        Paint danCamDotPaint = createPaint(Color.RED, Paint.Style.FILL, 255, 0, false); // камера (красная точка)
        Paint danCamBDotPaint = createPaint(Color.RED, Paint.Style.FILL, 90, 0, false); // сектор опасной камеры
        Paint ring_danCamDotPaint = createPaint(Color.RED, Paint.Style.STROKE, 255, density * 2, false); // красное кольцо вокруг красной точки

        Path operatingPath;
        Path sectorPath;

        for (Camera cam : cameras) {
            proj.projectToScreen(cam.getLatitude(), cam.getLongitude());

            // The main sector points along the camera direction, with the camera's range and
            // angular width.
            operatingPath = createSectorPath(cam.getDirection(),
                    cam.getDistance(), proj.x, proj.y, cam.getAngle());

            // Direction type 2 adds a second sector at direction + 180 using the reverse range.
            if (cam.getDirType() == 2) { // если двухстороннняя
                sectorPath = createSectorPath(cam.getDirection() + 180,
                        cam.getReverseDistance(), proj.x, proj.y, cam.getAngle());
            } else {
                sectorPath = null;
            }

            // Cameras for which isHighlighted is true get only dashed outlines, with no cone fill
            // and no solid pin.
            if (!isHighlighted(cam)) {
                canvas.drawPath(operatingPath, conePaint);
                if (sectorPath != null) canvas.drawPath(sectorPath, conePaint);
                // Type 18 uses the stop bitmap, unrotated and centred on the point, instead of a
                // dot.
                if(cam.getType() == 18) {
                    canvas.drawBitmap(stopPoint, proj.x - (float) iconWidth / 2, proj.y - (float) iconHeight / 2, null);
                }else{
                    canvas.drawCircle(proj.x, proj.y, pinRadius, camDotPaint);
                    canvas.drawCircle(proj.x, proj.y, pinRadius + 2 * density, ringCamDotPaint);
                }
            } else {
                canvas.drawCircle(proj.x, proj.y, pinRadius, ringCamBDotPaint);
                canvas.drawPath(operatingPath, ringCamBDotPaint);
                if (sectorPath != null) canvas.drawPath(sectorPath, ringCamBDotPaint);
            }

        }

        for(ActiveCam dangerCam:dangerCameras){
            proj.projectToScreen(dangerCam.getLatitude(), dangerCam.getLongitude());

            operatingPath = createSectorPath(dangerCam.getDirection(),
                    dangerCam.getDistance(), proj.x, proj.y, dangerCam.getAngle());

            if (dangerCam.getDirType() == 2) {
                sectorPath = createSectorPath(dangerCam.getDirection() + 180,
                        dangerCam.getReverseDistance(), proj.x, proj.y, dangerCam.getAngle());
            } else {
                sectorPath = null;
            }

            // Danger sectors are filled in red at alpha 90, with a 10 dp dot and a 12.5 dp ring on
            // top.
            canvas.drawPath(operatingPath, danCamBDotPaint);
            if (sectorPath != null) canvas.drawPath(sectorPath, danCamBDotPaint);
            if(dangerCam.getType() == 18) {
                canvas.drawBitmap(stopPoint, proj.x - (float) iconWidth / 2, proj.y - (float) iconHeight / 2, null);
            }else{
                canvas.drawCircle(proj.x, proj.y, pinRadius * 2, danCamDotPaint);
                canvas.drawCircle(proj.x, proj.y, pinRadius * 2.5f, ring_danCamDotPaint);
            }
        }
    }

    /**
     *
     * Основная отрисовка.
     *
     */

    @Override
    public final void dispatchDraw(Canvas canvas) {

        AppSettings settings = this.settings;

        // Children are drawn first, so every overlay lands on top of the arcs and the nav icon.
        super.dispatchDraw(canvas);

        try {
            if (settings.getAmbushesHeatAlert()) drawHotSpots(canvas);
            if (settings.getShowBumpsBeta()) drawBumps(canvas);

            // Settings are loaded lazily here, before drawRays is read.
            if (!settings.loaded) settings.loadSettings();
            if (settings.drawRays){drawCameraCones(canvas);}else{drawCameras(canvas);}
        }catch (Exception e){
            // Any exception in the overlays falls back to plain camera icons. Anything already
            // drawn this frame stays, and an exception thrown by drawCameras here propagates.
            drawCameras(canvas);
        }
    }

    /**
     * Angle and width are in degrees and the distance is in metres. The result is a closed
     * triangle from the base point to two far corners.
     */
    public final Path createSectorPath(int cameraHeading, int cameraDist, float baseX, float baseY, int cameraWidth) {
        Path sectorPath = new Path();

        // Направление сектора относительно текущего курса
        float angle = (float) (cameraHeading + 180 - heading);

        // The side edges are stretched by 1/cos(width/2), so the chord's midpoint lies cameraDist
        // ahead. For example, 100 m and width 60 give 100/0.866 ≈ 115 after truncation.
        double overallDistance = (int) (cameraDist / Math.cos( (cameraWidth/ 2f) *0.017453));

        // The angle is measured from screen-up, with sin giving x and cos giving y; y is
        // subtracted below because screen y grows downward. Example: heading 0, cameraHeading 0,
        // width 60, 0.5 px/m gives start 150°, so the offsets are (28, −49) and the corner is
        // drawn below the base point.
        double angleStart = (angle - (cameraWidth/ 2f)) * 0.017453;
        int topXOffset = (int) (overallDistance * Math.sin(angleStart) * metersToPixels);
        int topYOffset = (int) (overallDistance * Math.cos(angleStart) * metersToPixels);

        double angleEnd = (angle + (cameraWidth/ 2f)) * 0.017453;
        int topRightXOffset = (int) (overallDistance * Math.sin(angleEnd) * metersToPixels);
        int topRightYOffset = (int) (overallDistance * Math.cos(angleEnd) * metersToPixels);

        // The path runs base → end corner → start corner → base, so the far side is a straight
        // chord, not an arc.
        sectorPath.moveTo(baseX, baseY);
        sectorPath.lineTo(baseX + topRightXOffset, baseY - topRightYOffset);
        sectorPath.lineTo(baseX + topXOffset, baseY - topYOffset);
        sectorPath.lineTo(baseX, baseY);
        sectorPath.close();

        return sectorPath;
    }

    /**
     *
     * Выбор иконки
     *
     */

    public final Bitmap pickIcon(int state, int cameraType, int cameraMode) {
        // Type 18 returns a stop icon for states 0..2; other states fall through to the direction
        // checks.
        if (cameraType == 18) {
            switch (state) {
                case 0:
                    return stopPoint;
                case 1:
                    return stopPointWarning;
                case 2:
                    return stopPointDanger;
            }
        }

        // режим 0: иконка без направления
        if (cameraMode == 0) {
            switch (state) {
                case 0:
                    return camPointNoDir;
                case 1:
                    return camPointNoDirWarning;
                case 2:
                    return camPointNoDirDanger;
            }
        }

        // режимы 0, 2 и 4: иконка обратного направления
        if (cameraMode == 0 || cameraMode == 2 || cameraMode == 4) {
            switch (state) {
                case 0:
                    return camPointBackDir;
                case 1:
                    return camPointBackDirWarning;
                case 2:
                    return camPointBackDirDanger;
            }
        }

        // State 0 and any unknown state get the plain camera icon.
        switch (state) {
            case 0:
            default:
                return camPoint;
            case 1:
                return camPointWarning;
            case 2:
                return camPointDanger;
        }
    }

    /**
     *
     * Определяет "полупрозрачность" для камер.
     * Полупрозрачными рисуются камеры, несовместимые с режимом транспорта 2,
     * и камеры с отключёнными уведомлениями.
     */

    public final boolean isHighlighted(Camera camera) {
        // Both camera drawers use this: drawCameras paints such cameras with translucentPaint, and
        // drawCameraCones draws them as dashed outlines.
        return (settings.getVehicleMode() == 2 && !CameraTypes.isCompatible(camera.getType(), camera.getDirType())) ||
                settings.getNotificationMode(camera.getType()) == AlertMode.never;
    }

    /*
     * Перекрашиваем View при превышении скорости
     */
    public void setOverSpeeding(Boolean param) {

        // The comparison unboxes param, so a null argument throws NullPointerException. Drawables
        // are reloaded only when the state actually changes.
        if (overSpeeding != param) {

            overSpeeding = param;

            if (overSpeeding) {

                Context ctx = getContext();

                // перекраска в красный HUD
                setBackgroundColor(getResources().getColor(R.color.colorRedDark));
                // Each arc overlay gets its own drawable instance: they differ in size.
                Drawable gradient = ResourceUtils.getDrawable(ctx, R.drawable.linear_gradient_red);
                ((ImageView)innerArcView.findViewById(R.id.ovalOverlay)).setImageDrawable(gradient);
                ((ImageView)middleArcView.findViewById(R.id.ovalOverlay)).setImageDrawable(ResourceUtils.getDrawable(ctx, R.drawable.linear_gradient_red));
                ((ImageView)outerArcView.findViewById(R.id.ovalOverlay)).setImageDrawable(ResourceUtils.getDrawable(ctx, R.drawable.linear_gradient_red));
            }
            else {

                Context ctx = getContext();

                // возврат к обычному HUD
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                // As in the red branch, the first gradient goes only to the inner arc, and each
                // other arc loads its own instance.
                Drawable gradient = ResourceUtils.getDrawable(ctx, R.drawable.linear_gradient);
                ((ImageView)innerArcView.findViewById(R.id.ovalOverlay)).setImageDrawable(gradient);
                ((ImageView)middleArcView.findViewById(R.id.ovalOverlay)).setImageDrawable(ResourceUtils.getDrawable(ctx, R.drawable.linear_gradient));
                ((ImageView)outerArcView.findViewById(R.id.ovalOverlay)).setImageDrawable(ResourceUtils.getDrawable(ctx, R.drawable.linear_gradient));
            }
        }
    }

    /**
     * Returns the primitive flag boxed.
     */
    public Boolean getOverSpeeding(){
        return overSpeeding;
    }

    /*
     * ВЁРСТКА
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        // Each arc is a square of side 2r centred on (centerX, horizonY), so the lower halves
        // extend below the horizon. With a 1080×1000 view, the outer arc spans −210..1290 by
        // 50..1550 and is cut by the view's edges.
        innerArcView.layout(
                centerX - unitSize,
                horizonY - unitSize,
                centerX + unitSize,
                horizonY + unitSize
        );
        middleArcView.layout(
                centerX - doubleUnitSize,
                horizonY - doubleUnitSize,
                centerX + doubleUnitSize,
                horizonY + doubleUnitSize
        );
        outerArcView.layout(
                centerX - tripleUnitSize,
                horizonY - tripleUnitSize,
                centerX + tripleUnitSize,
                horizonY + tripleUnitSize
        );
        // The icon box is 2·unitSize/5 wide and starts at the horizon. With unitSize 250 that is
        // 100 px, from (490, 800) to (590, 900).
        navIcon.layout(
                centerX - unitSize / 5,
                horizonY,
                centerX + unitSize / 5,
                horizonY + 2 * unitSize / 5
        );
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The super call's result is overwritten: the raw spec sizes are used whatever the spec
        // mode, so AT_MOST and UNSPECIFIED specs are taken at face value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // получаем актуальную ширину/высоту View
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
        centerX = viewWidth / 2;

        // The geometry is recomputed on every measure pass, and onLayout and the draw methods rely
        // on these values.
        horizonY = viewHeight * 4 / 5;

        // радиусы дуг 500, 1000 и 1500 м
        unitSize = Math.round(viewHeight / 4f);
        doubleUnitSize = unitSize * 2;
        tripleUnitSize = unitSize * 3;

        innerArcView.measure(MeasureSpec.makeMeasureSpec(unitSize * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(unitSize * 2, MeasureSpec.EXACTLY));
        middleArcView.measure(MeasureSpec.makeMeasureSpec(doubleUnitSize * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(doubleUnitSize * 2, MeasureSpec.EXACTLY));
        // Each arc must be measured EXACTLY at the same diameter that onLayout gives it, so its
        // contents scale with the radius.
        outerArcView.measure(MeasureSpec.makeMeasureSpec(tripleUnitSize * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tripleUnitSize * 2, MeasureSpec.EXACTLY));

        // 500 м соответствуют unitSize пикселям
        metersToPixels = (float) (2 * unitSize / 1000.0);

        // Получаем плотность экрана
        density = getResources().getDisplayMetrics().density;
    }

}
