package app.splash;

import com.special.base.service.PermanentService;

/**
 * Starts the app's keep-alive service after an ad has shown, so the app stays up for the next scene.
 * Each type names the scene that showed its ad (1 reward, 3 home, 4 locker or charging, 5 splash, 8 Wi-Fi).
 */
public class ServiceStarter {

    private void start() {
        PermanentService.start();
    }

    public void runTypeOne() {
        start();
    }

    public void runTypeThree() {
        start();
    }

    public void runTypeFour() {
        start();
    }

    public void runTypeFive() {
        start();
    }

    public void runTypeEight() {
        start();
    }
}
