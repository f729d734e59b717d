/*
 * Runs a client-side cutscene aimed at a zombie, holding all its state in static fields so only
 * one cutscene exists at a time. startCutscene saves the player's view, points the camera at the
 * given position and queues a keyframe path. tick then advances that path, eases the output camera
 * values toward their targets and decays the screen effects. It uses a fixed step of 0.05 s, so it
 * expects to be called about twenty times a second. setCameraAngle can swap in a one-keyframe path
 * mid-scene, endCutscene restores the saved view, and renderers read the results through the
 * getters.
 */
package com.example.examplemod.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

public class CutsceneManager {

    // ═══ Core State ═══
    private static boolean inCutscene = false;
    /**
     * Position passed to startCutscene; every look-at calculation aims 1.6 blocks above this Y.
     */
    private static double zombieX, zombieY, zombieZ;
    private static int zombieEntityId;
    private static long cutsceneStartTime;

    // ═══ Camera Orchestration ═══
    private static float cameraYaw = 0f;
    /**
     * The camera* fields are the smoothed output read through the getters, and the target* fields
     * are what updateCameraPath sets and tick chases each call.
     */
    private static float cameraPitch = 0f;
    private static float cameraRoll = 0f;
    private static float targetYaw = 0f;
    private static float targetPitch = 0f;
    private static float targetRoll = 0f;

    // ═══ Keyframe Path System ═══
    private static List<CameraKeyframe> keyframes = new ArrayList<>();
    /**
     * Index into keyframes of the segment being played, and the wall-clock millisecond at which it
     * began.
     */
    private static int currentSegment = 0;
    private static long segmentStartTime = 0;

    // ═══ Screen Effects ═══
    private static float letterboxProgress = 0f;
    private static float vignetteIntensity = 0f;
    private static float zoomLevel = 1f;
    private static float targetZoom = 1f;
    private static float shakeIntensity = 0f;
    /**
     * 1 is fully black and 0 is clear; tick only lowers this while fadingIn is true.
     */
    private static float fadeProgress = 0f;
    private static boolean fadingIn = true;
    private static float chromaAberration = 0f;
    private static float filmGrain = 0f;
    private static float pulseEffect = 0f;

    // ═══ Storage ═══
    private static CameraType originalCameraType;
    /**
     * Saved by startCutscene and restored by endCutscene.
     */
    private static float originalYaw;
    private static float originalPitch;

    // ═══ Easing Types ═══
    public enum EaseType {
        /**
         * Each value picks a curve in applyEasing that maps segment progress 0..1 to an eased
         * fraction; BACK and ELASTIC can leave the 0..1 range, so interpolation overshoots or
         * undershoots.
         */
        LINEAR, EASE_IN, EASE_OUT, EASE_IN_OUT, BOUNCE, ELASTIC, BACK, CUBIC, SMOOTH
    }

    // ═══ Keyframe Structure ═══
    public static class CameraKeyframe {
        /**
         * One path segment: the pose the camera reaches after duration ms, following easeType; the
         * with* methods change this instance and return it for chaining.
         */
        public float yaw, pitch, roll;
        public float zoom;
        public long duration;
        public EaseType easeType;
        public float shake;
        public float chromatic;
        public float vignette;
        public boolean lookAtZombie;
        public double offsetX, offsetY, offsetZ; // camera offset
        public boolean useOffset;

        /**
         * Defaults to looking at the zombie with vignette 0.4, so yaw and pitch steer the camera
         * only after fixedAngle(), though they still serve as the start pose of the following
         * segment.
         */
        public CameraKeyframe(float yaw, float pitch, float zoom, long duration, EaseType ease) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = 0f;
            this.zoom = zoom;
            this.duration = duration;
            this.easeType = ease;
            this.shake = 0f;
            this.chromatic = 0f;
            this.vignette = 0.4f;
            this.lookAtZombie = true;
            this.useOffset = false;
        }

        public CameraKeyframe withShake(float s) { this.shake = s; return this; }
        public CameraKeyframe withChromatic(float c) { this.chromatic = c; return this; }
        public CameraKeyframe withVignette(float v) { this.vignette = v; return this; }
        public CameraKeyframe withRoll(float r) { this.roll = r; return this; }
        /**
         * Makes updateCameraPath head for this keyframe's own yaw and pitch instead of the live
         * direction to the zombie.
         */
        public CameraKeyframe fixedAngle() { this.lookAtZombie = false; return this; }
        public CameraKeyframe withOffset(double x, double y, double z) {
            this.offsetX = x; this.offsetY = y; this.offsetZ = z; this.useOffset = true; return this;
        }
    }

    // ═══ START CUTSCENE ═══
    public static void startCutscene(double x, double y, double z, int entityId) {
        // Nothing starts without a local player, since the view angles are computed from the
        // player's position.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // A cutscene started over a running one keeps the view saved by the first.
        boolean alreadyInCutscene = inCutscene;
        inCutscene = true;
        zombieX = x; zombieY = y; zombieZ = z;
        zombieEntityId = entityId;
        cutsceneStartTime = System.currentTimeMillis();

        // Init all effects
        letterboxProgress = 0f;
        vignetteIntensity = 0f;
        zoomLevel = 1f;
        targetZoom = 1f;
        shakeIntensity = 0f;
        // Starts fully black; tick lowers it by 0.075 per call, so the screen clears after about
        // 14 calls (roughly 0.7 s).
        fadeProgress = 1f;
        fadingIn = true;
        chromaAberration = 0f;
        filmGrain = 0.03f;
        pulseEffect = 0f;
        cameraRoll = 0f;
        targetRoll = 0f;

        // Store original camera
        if (!alreadyInCutscene) {
            originalCameraType = mc.options.getCameraType();
            originalYaw = mc.player.getYRot();
            originalPitch = mc.player.getXRot();
        }

        // Calculate initial look angle
        double dx = zombieX - mc.player.getX();
        // Height difference from the player's eye to 1.6 above the zombie's Y, so pitch is
        // negative (looking up) when that point is higher.
        double dy = (zombieY + 1.6) - (mc.player.getY() + mc.player.getEyeHeight());
        double dz = zombieZ - mc.player.getZ();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        // Minecraft yaw, where 0 faces +Z: a zombie 5 blocks along +Z gives atan2(0, 5) = 0°, and
        // one 5 blocks along +X gives atan2(-5, 0) = -90°.
        cameraYaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
        cameraPitch = (float) (Math.atan2(-dy, horizDist) * (180.0 / Math.PI));
        // Targets start equal to the camera so the first tick's smoothing has no gap to swing
        // across.
        targetYaw = cameraYaw;
        targetPitch = cameraPitch;

        // Build cinematic keyframe sequence
        buildCinematicSequence(mc);
        // Reset after building so the first segment's clock starts now.
        currentSegment = 0;
        segmentStartTime = System.currentTimeMillis();

        mc.options.setCameraType(CameraType.FIRST_PERSON);
    }

    // ═══ BUILD CINEMATIC SEQUENCE ═══
    private static void buildCinematicSequence(Minecraft mc) {
        // Five segments totalling 8500 ms. All of them look at the zombie, so their yaw and pitch
        // only set the start pose of the next segment, while zoom, vignette, shake and chromatic
        // values apply directly.
        keyframes.clear();

        double px = mc.player.getX();
        double pz = mc.player.getZ();
        double dx = zombieX - px, dz = zombieZ - pz;
        // Horizontal bearing from the player to the zombie, computed like the yaw in
        // startCutscene.
        float baseYaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));

        // Intro pullback
        keyframes.add(new CameraKeyframe(baseYaw - 30f, 15f, 0.8f, 2000, EaseType.EASE_OUT)
            .withVignette(0.6f).withChromatic(0.015f));

        // Establishing shot
        keyframes.add(new CameraKeyframe(baseYaw, 0f, 1.0f, 1500, EaseType.SMOOTH)
            .withVignette(0.45f));

        // Slam impact
        keyframes.add(new CameraKeyframe(baseYaw, -5f, 1.4f, 1200, EaseType.BACK)
            .withVignette(0.65f).withShake(0.08f).withChromatic(0.02f));

        // Dramatic low angle
        keyframes.add(new CameraKeyframe(baseYaw + 5f, 2f, 1.1f, 1800, EaseType.EASE_IN_OUT)
            .withVignette(0.4f));

        // Stable follow
        keyframes.add(new CameraKeyframe(baseYaw - 15f, 0f, 1.05f, 2000, EaseType.SMOOTH)
            .withVignette(0.35f));
    }

    // ═══ EVENT: SET CAMERA ANGLE ═══
    public static void setCameraAngle(int angle) {
        // Replaces the whole path with a single short keyframe, starting from the current camera
        // pose because it is segment 0.
        if (!inCutscene) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        double px = mc.player.getX();
        double pz = mc.player.getZ();
        double dx = zombieX - px, dz = zombieZ - pz;
        float baseYaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));

        keyframes.clear();
        currentSegment = 0;
        segmentStartTime = System.currentTimeMillis();

        // Each case still looks at the zombie, so only its zoom, roll, vignette, shake, chromatic,
        // duration and easing take effect. An angle outside 0–5 leaves the list empty, so tick
        // stops path updates and the camera holds its last targets.
        switch (angle) {
            case 0 -> keyframes.add(new CameraKeyframe(baseYaw, 0f, 1.0f, 600, EaseType.EASE_OUT)
                .withVignette(0.35f));
            case 1 -> keyframes.add(new CameraKeyframe(baseYaw - 40f, 8f, 1.15f, 800, EaseType.SMOOTH)
                .withVignette(0.5f));
            case 2 -> keyframes.add(new CameraKeyframe(baseYaw, -8f, 1.6f, 500, EaseType.BACK)
                .withVignette(0.75f).withShake(0.15f).withChromatic(0.025f));
            case 3 -> keyframes.add(new CameraKeyframe(baseYaw - 20f, 20f, 0.6f, 1000, EaseType.EASE_OUT)
                .withVignette(0.4f));
            case 4 -> keyframes.add(new CameraKeyframe(baseYaw - 25f, 10f, 1.2f, 700, EaseType.EASE_IN_OUT)
                .withVignette(0.6f).withRoll(18f).withChromatic(0.02f));
            case 5 -> keyframes.add(new CameraKeyframe(baseYaw, -30f, 1.1f, 900, EaseType.EASE_OUT)
                .withVignette(0.55f));
        }

        // Both triggers take the maximum, so a stronger effect already running is kept.
        triggerShake(0.12f);
        triggerPulse(0.25f);
    }

    // ═══ TICK ═══
    public static void tick() {
        // dt is fixed, not measured: letterbox fills in 8 calls, and each call removes 0.04 shake,
        // 0.1 pulse and 0.01 chromatic (a 0.12 shake is gone after 3 calls).
        if (!inCutscene) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        float dt = 0.05f; // ~1 tick
        long now = System.currentTimeMillis();

        // Letterbox
        letterboxProgress = Math.min(1f, letterboxProgress + dt * 2.5f);

        // Fade in
        if (fadingIn && fadeProgress > 0f) {
            fadeProgress = Math.max(0f, fadeProgress - dt * 1.5f);
        }

        // Decay effects
        shakeIntensity = Math.max(0f, shakeIntensity - dt * 0.8f);
        pulseEffect = Math.max(0f, pulseEffect - dt * 2f);
        chromaAberration = Math.max(0f, chromaAberration - dt * 0.2f);

        // Keyframe path navigation
        if (!keyframes.isEmpty() && currentSegment < keyframes.size()) {
            updateCameraPath(now, mc);
        }

        // Smooth camera
        float smoothing = 0.15f;
        cameraYaw = lerpAngle(smoothing, cameraYaw, targetYaw);
        cameraPitch = Mth.lerp(smoothing, cameraPitch, targetPitch);
        cameraRoll = Mth.lerp(smoothing * 2f, cameraRoll, targetRoll);
        zoomLevel = Mth.lerp(smoothing * 1.5f, zoomLevel, targetZoom);

        // Apply shake with mixed sine/cosine oscillation
        if (shakeIntensity > 0f) {
            double t = now * 0.001;
            float shakeX = (float)(Math.sin(t * 23.0) * Math.cos(t * 17.0)) * shakeIntensity * 4f;
            float shakeY = (float)(Math.cos(t * 29.0) * Math.sin(t * 13.0)) * shakeIntensity * 3f;
            cameraYaw += shakeX;
            cameraPitch += shakeY;
        }

        // Clamp pitch
        cameraPitch = Mth.clamp(cameraPitch, -89f, 89f);

        // Zombie turns toward player
        updateZombieFacing(mc);
    }

    // ═══ CAMERA PATH ═══
    private static void updateCameraPath(long now, Minecraft mc) {
        // Progress is elapsed over duration, capped at 1; for example 600 ms into a 1200 ms
        // segment gives 0.5 before easing.
        CameraKeyframe target = keyframes.get(currentSegment);
        long elapsed = now - segmentStartTime;
        float progress = Math.min(1f, (float) elapsed / target.duration);
        float eased = applyEasing(progress, target.easeType);

        // Get previous keyframe for interpolation base
        float prevYaw, prevPitch, prevRoll, prevZoom, prevVignette;
        // Later segments start from the previous keyframe's stored pose. Segment 0 instead uses
        // the live smoothed camera, which is re-read every call, so its starting point drifts as
        // the camera moves.
        if (currentSegment > 0) {
            CameraKeyframe prev = keyframes.get(currentSegment - 1);
            prevYaw = prev.yaw; prevPitch = prev.pitch; prevRoll = prev.roll;
            prevZoom = prev.zoom; prevVignette = prev.vignette;
        } else {
            prevYaw = cameraYaw; prevPitch = cameraPitch; prevRoll = cameraRoll;
            prevZoom = zoomLevel; prevVignette = vignetteIntensity;
        }

        // Interpolate to target keyframe
        if (target.lookAtZombie) {
            double dx = zombieX - mc.player.getX();
            double dy = (zombieY + 1.6) - (mc.player.getY() + mc.player.getEyeHeight());
            double dz = zombieZ - mc.player.getZ();
            double horizDist = Math.sqrt(dx * dx + dz * dz);
            float lookYaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
            float lookPitch = (float) (Math.atan2(-dy, horizDist) * (180.0 / Math.PI));
            // With BACK easing, eased goes past 1 mid-segment, so the target swings beyond the
            // zombie's direction before settling.
            targetYaw = lerpAngle(eased, prevYaw, lookYaw);
            targetPitch = Mth.lerp(eased, prevPitch, lookPitch);
        } else {
            // Fixed angle — only rotate the camera, not an entity
            targetYaw = lerpAngle(eased, prevYaw, target.yaw);
            targetPitch = Mth.lerp(eased, prevPitch, target.pitch);
        }
        targetRoll = Mth.lerp(eased, prevRoll, target.roll);
        targetZoom = Mth.lerp(eased, prevZoom, target.zoom);
        // Vignette is set directly here, while tick smooths the other values.
        vignetteIntensity = Mth.lerp(eased, prevVignette, target.vignette);

        // Keyframe shake, easing off slightly as the segment progresses
        if (target.shake > 0f) {
            // Example: a 0.08 shake at progress 0.5 gives 0.08 × 0.85 = 0.068. This refreshes
            // every call and counters tick's decay, and the max keeps any stronger triggered
            // shake.
            shakeIntensity = Math.max(shakeIntensity, target.shake * (1f - progress * 0.3f));
        }

        if (target.chromatic > 0f) {
            chromaAberration = Math.max(chromaAberration, target.chromatic);
        }

        // Advance to next segment
        if (progress >= 1f && currentSegment < keyframes.size() - 1) {
            currentSegment++;
            segmentStartTime = now;
        }
    }

    // ═══ EASING FUNCTIONS ═══
    private static float applyEasing(float t, EaseType type) {
        // Every curve maps 0 to 0 and 1 to 1; for example EASE_OUT(0.5) = 0.75 and SMOOTH(0.25) =
        // 0.15625.
        return switch (type) {
            case LINEAR -> t;
            case EASE_IN -> t * t;
            case EASE_OUT -> 1f - (1f - t) * (1f - t);
            case EASE_IN_OUT -> t < 0.5f ? 2f * t * t : 1f - (float)Math.pow(-2f * t + 2f, 2.0) / 2f;
            case BOUNCE -> {
                // In the later branches, the (t -= …) is evaluated before the second t is read, so
                // both factors use the shifted value, making each bounce a parabola centred on its
                // own sub-interval.
                if (t < 1f / 2.75f) yield 7.5625f * t * t;
                else if (t < 2f / 2.75f) yield 7.5625f * (t -= 1.5f / 2.75f) * t + 0.75f;
                else if (t < 2.5f / 2.75f) yield 7.5625f * (t -= 2.25f / 2.75f) * t + 0.9375f;
                else yield 7.5625f * (t -= 2.625f / 2.75f) * t + 0.984375f;
            }
            case ELASTIC -> t == 0f ? 0f : t == 1f ? 1f
                : (float)(-Math.pow(2.0, 10f * t - 10f) * Math.sin((t * 10f - 10.75) * (2.0 * Math.PI) / 3.0));
            case BACK -> {
                float c1 = 1.70158f;
                float c3 = c1 + 1f;
                // Back ease-out peaks above 1; at t = 0.7 it gives 1 − 2.70158 × 0.027 + 1.70158 ×
                // 0.09 ≈ 1.08.
                yield 1f + c3 * (float)Math.pow(t - 1f, 3.0) + c1 * (float)Math.pow(t - 1f, 2.0);
            }
            case CUBIC -> t < 0.5f ? 4f * t * t * t : 1f - (float)Math.pow(-2f * t + 2f, 3.0) / 2f;
            case SMOOTH -> t * t * (3f - 2f * t); // Hermite smoothstep
        };
    }

    // ═══ LERP ANGLE ═══
    private static float lerpAngle(float t, float a, float b) {
        // Takes the shorter way around the circle. Java's % keeps the dividend's sign, so a
        // negative remainder is corrected by the next line. Example: a = 170 and b = −170 give
        // −160 % 360 − 180 = −340, plus 360 = +20, so the angle crosses 180 instead of turning
        // 340°.
        float diff = (b - a + 180f) % 360f - 180f;
        if (diff < -180f) diff += 360f;
        // The result is not wrapped, so yaw can grow past ±180 over time.
        return a + diff * t;
    }

    // ═══ ZOMBIE FACE PLAYER ═══
    private static void updateZombieFacing(Minecraft mc) {
        // Looks the entity up by id on every call; if it is missing or not a Zombie, nothing
        // happens. Each call turns it 10% of the remaining gap toward the player.
        if (mc.level == null || mc.player == null) return;
        Entity entity = mc.level.getEntity(zombieEntityId);
        if (entity instanceof Zombie zombie) {
            double dx = mc.player.getX() - zombie.getX();
            double dz = mc.player.getZ() - zombie.getZ();
            float targetYaw = (float)(Math.atan2(-dx, dz) * (180.0 / Math.PI));
            float newYaw = lerpAngle(0.1f, zombie.getYRot(), targetYaw);
            zombie.setYRot(newYaw);
            // Setting the previous-tick yaw equal stops frame interpolation from blending back
            // toward the old facing; body and head are set too so the whole model turns together.
            zombie.yRotO = newYaw;
            zombie.setYBodyRot(newYaw);
            zombie.setYHeadRot(newYaw);
        }
    }

    // ═══ END CUTSCENE ═══
    public static void endCutscene() {
        // Both current and previous-tick rotations are restored so the view snaps back without
        // interpolating; if no camera type was saved, it falls back to first person.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.setYRot(originalYaw);
            mc.player.setXRot(originalPitch);
            mc.player.yRotO = originalYaw;
            mc.player.xRotO = originalPitch;
            mc.options.setCameraType(originalCameraType != null ? originalCameraType : CameraType.FIRST_PERSON);
        }
        inCutscene = false;
        letterboxProgress = 0f;
        vignetteIntensity = 0f;
        zoomLevel = 1f;
        shakeIntensity = 0f;
        fadeProgress = 0f;
        chromaAberration = 0f;
        cameraRoll = 0f;
        keyframes.clear();

        ClientDialogueHandler.clearAll();
    }

    // ═══ PUBLIC API ═══
    public static void triggerShake(float intensity) {
        // Only ever raises the value, and tick's decay brings it back down.
        shakeIntensity = Math.max(shakeIntensity, intensity);
    }

    public static void triggerPulse(float intensity) {
        pulseEffect = Math.max(pulseEffect, intensity);
    }

    public static void triggerChromatic(float intensity) {
        chromaAberration = Math.max(chromaAberration, intensity);
    }

    /**
     * Values as of the last tick; yaw is not wrapped into any range.
     */
    public static float getCameraYaw() { return cameraYaw; }
    public static float getCameraPitch() { return cameraPitch; }
    public static float getCameraRoll() { return cameraRoll; }
    public static boolean isInCutscene() { return inCutscene; }
    public static int getZombieEntityId() { return zombieEntityId; }

    public static Vec3 getZombiePos() {
        return new Vec3(zombieX, zombieY, zombieZ);
    }

    public static float getLetterboxProgress() { return letterboxProgress; }
    public static float getVignetteIntensity() { return vignetteIntensity; }
    public static float getZoomLevel() { return zoomLevel; }
    public static float getFadeProgress() { return fadeProgress; }
    public static float getShakeIntensity() { return shakeIntensity; }
    public static float getChromaAberration() { return chromaAberration; }
    public static float getFilmGrain() { return filmGrain; }
    public static float getPulseEffect() { return pulseEffect; }

    /**
     * tick only lowers fadeProgress while fadingIn is true, so after either call the fade holds
     * where it is, which is 0 after setFadeOut.
     */
    public static void setFadeOut() { fadingIn = false; fadeProgress = 0f; }
    public static void startFadeOut() { fadingIn = false; }
}
