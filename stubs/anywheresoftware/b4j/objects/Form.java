// Stand-in for the B4J runtime (not the original runtime): a window; its Stage is in the field "stage".
package anywheresoftware.b4j.objects;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	public Stage stage;
	private AnchorPane root;

	public void Initialize(String eventName, double width, double height) {
		InitializeWithStage(new Stage(), width, height);
	}

	/** Wraps an existing stage (the primary stage of the program). */
	public void InitializeWithStage(Stage s, double width, double height) {
		stage = s;
		root = new AnchorPane();
		stage.setScene(new Scene(root, width, height));
		// the window size is known before the window is first shown
		stage.setWidth(width);
		stage.setHeight(height);
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
		p.setObject(root);
		return p;
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	public void setIcon(Image icon) {
		stage.getIcons().setAll(icon);
	}

	public double getWidth() {
		return stage.getScene().getWidth();
	}

	public double getHeight() {
		return stage.getScene().getHeight();
	}

	public double getWindowLeft() {
		return stage.getX();
	}

	public void setWindowLeft(double v) {
		stage.setX(v);
	}

	public double getWindowTop() {
		return stage.getY();
	}

	public void setWindowTop(double v) {
		stage.setY(v);
	}

	public double getWindowWidth() {
		return stage.getWidth();
	}

	public void setWindowWidth(double v) {
		stage.setWidth(v);
	}

	public double getWindowHeight() {
		return stage.getHeight();
	}

	public void setWindowHeight(double v) {
		stage.setHeight(v);
	}
}
