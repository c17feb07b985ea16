// Stand-in for the B4J runtime (not the original runtime): a timer raising <event>_Tick on the JavaFX thread.
package anywheresoftware.b4a.objects;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

import anywheresoftware.b4a.BA;

public class Timer {
	private Timeline timeline;
	private BA ba;
	private String event;
	private long interval;

	public void Initialize(BA ba, String event, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = event;
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (timeline != null) timeline.stop();
		timeline = null;
		if (!enabled) return;
		timeline = new Timeline(new KeyFrame(Duration.millis(interval), e -> ba.raiseEvent(this, event + "_tick")));
		timeline.setCycleCount(Timeline.INDEFINITE);
		timeline.play();
	}
}
