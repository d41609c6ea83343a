/*
 * Draws a bar that ends in a green radial-gradient circle, with a row of queuepie nodes in an HBox
 * and a translucent gradient overlay on top. The shapes are bound to width, barHeight and radius,
 * and the whole group follows x and y. Addpie rebuilds the row of pies for a given count.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

public class QueueBar extends BasePart
{
   public DoubleProperty x = new SimpleDoubleProperty();
   public DoubleProperty y = new SimpleDoubleProperty();
   public DoubleProperty barHeight = new SimpleDoubleProperty(0);
   public DoubleProperty  width = new SimpleDoubleProperty(120);
   public DoubleProperty  radius = new SimpleDoubleProperty();
   public HBox pieContainer;
   public Group group;
   Rectangle rect,rect2;
   Circle circle;
   
   public void initNode()
   {  
	  // 未设置高度时按宽度的比例计算
	  radius.bind(barHeight.getValue()==0.0?width.multiply(0.15):barHeight);
      
      pieContainer=new HBox();
      pieContainer.setSpacing(0.1);
      pieContainer.setLayoutY(7);
      pieContainer.setAlignment(Pos.TOP_CENTER);
      
     
      rect = new Rectangle();
      rect.setX(0);
      rect.setY(7);
      // The bar stops one radius short of the width to leave room for the circle: width 120 gives
      // a bar 102 wide and 18 high.
      rect.widthProperty().bind(width.subtract(radius));
      rect.heightProperty().bind(radius);
      rect.setFill(Color.DARKGRAY);
      rect.setStroke(Color.GRAY);
      
      rect2 = new Rectangle();
      rect2.setX(0);
      rect2.setY(7);
      rect2.widthProperty().bind(width.subtract(radius));
      rect2.heightProperty().bind(radius);
      rect2.setStroke(Color.TRANSPARENT);
      
      Stop s1 = new Stop(0.0,Color.TRANSPARENT);
      Stop s2 = new Stop(0.3,Color.rgb(240, 240, 240,0.45));
      Stop s3 = new Stop(1.0,Color.TRANSPARENT);
      
      List<Stop> list = new ArrayList<Stop>();
      list.add(s1);
      list.add(s2);
      list.add(s3);
      
      // Unlike the shapes, the gradient's end point uses width's current value and does not follow
      // later changes; at width 120 it runs from y 7 to y 25.
      LinearGradient lg = new LinearGradient(0, 7, 0, 7+(width.getValue()*0.15), false, CycleMethod.NO_CYCLE,list);
      
      rect2.setFill(lg);
      
      circle = new Circle();
      // The circle sits half a radius from the right edge at the bar's vertical middle: with width
      // 120 the center is (111, 16) and the radius 9, so the circle spans x 102 to 120.
      circle.centerXProperty().bind(width.subtract(radius.divide(2)));
      circle.centerYProperty().bind((radius.divide(2)).add(7));
      circle.radiusProperty().bind(barHeight.getValue()==0.0?width.multiply(0.075):barHeight.divide(2));
      
      Stop stop1 = new Stop(0, Color.WHITESMOKE); 
      Stop stop2 = new Stop(1, Color.web("#00C001")); 
      List<Stop> list2 = new ArrayList<Stop>();
      list2.add(stop1);
      list2.add(stop2);
  
      RadialGradient  rg2=new RadialGradient(0,0,0.3,0.3,0.4, true, CycleMethod.NO_CYCLE, list2); 
      circle.setFill(rg2);
   }
   
   public QueueBar()
   {     
      initNode();
      group = new Group();
      group.layoutXProperty().bind(x);
      group.layoutYProperty().bind(y);
      
      // Child order sets drawing order: the overlay rect2 covers the pie row, and the circle is
      // drawn above everything.
      group.getChildren().addAll(rect,pieContainer,rect2,circle);
      this.getChildren().add(group);
   }
    
   
   public void Addpie(int qcount){
	         pieContainer.getChildren().clear();
		   for (int i = 1; i <=qcount; i++) {
			    queuepie qp=new queuepie();
	            // Sizes are read once here: each pie is width/30 wide and one less than radius
	            // high, 4 by 17 at width 120. A count below 1 leaves the row empty.
	            qp.thewidth.setValue((width.getValue()/30));
	            qp.theheight.setValue(radius.getValue()-1);
	            pieContainer.getChildren().add(qp);
		}
   }
   
}
