/*
 * Shows a message popup: the message text and a close button are stacked in a VBox that becomes
 * the content of a new Window, and the button's click handler closes that Window.
 */
package daltator;

import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public class Alert extends Parent{
	private Window window;

	public Alert(String title, String message) {

		VBox vbox=new VBox();
		vbox.setSpacing(25);
		vbox.setTranslateY(20);
		       
		Text text = new Text();
		text.setTranslateX(15);
		text.setText(message);
		vbox.getChildren().add(text);
		
		Button close = new Button("关闭");
		close.setTranslateX(text.	getLayoutBounds().getWidth()/2);
		close.setOnMouseClicked(mouseEvent());
		
		vbox.getChildren().add(close);
		
		window = new Window();
		window.title.setValue(title);
		// x and y are one-time snapshots of a third of the shared width and height, e.g. 1024 by
		// 768 gives 341.33 and 256, so later resizes do not move the alert.
		window.x.setValue(AppGlobalString.width.divide(3).getValue());
		window.y.setValue(AppGlobalString.height.divide(3).getValue());
		window.width=text.	getLayoutBounds().getWidth()+50;
		window.height=120;
		window.content.setValue(vbox);
		window.createNode=this;
		window.addControl();
		
		
		getChildren().add(window );
		Window.addNode(this);
	}
	
	
	public EventHandler mouseEvent(){
		
		return new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent t) {

				window.close();
			}
		};
	}

}
