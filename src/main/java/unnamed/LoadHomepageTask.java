package unnamed;

/**
 * Loads the home tab's store page through its presenter (run on TaskExecutor).
 */
public class LoadHomepageTask implements Runnable {

    private final HomepagePresenter presenter;

    public LoadHomepageTask(HomepagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.loadHomepage();
    }
}
