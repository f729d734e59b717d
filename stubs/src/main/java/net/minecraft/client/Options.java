// Stand-in for Minecraft's net.minecraft.client.Options: the camera type and field of view.
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    // Host-only: the configured field of view in degrees, the starting value of ComputeFov.
    public double fovDegrees = 70.0;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
