/*
 * Drives a spinning indicator whose speed follows a CPU percentage: four TubePart nodes started at
 * 0, 90, 180 and 270 degrees are grouped and turned by an endlessly repeating linear
 * RotateTransition, while a Text shows the percentage or N/A. cpu_percent is the shared input: a
 * listener refreshes the text and a rate binding speeds up or slows the running animation.
 * get_text must be called before cpu_percent changes, because the listener writes to the text
 * field that get_text creates.
 */
package daltator;

import javafx.animation.Interpolator;
import javafx.animation.RotateTransition;
import javafx.beans.binding.Bindings;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.util.Duration;

public class RotateCpu
{

    public RotateCpu()
    {
        initNode();
    }

    public boolean isrun = true;

    /**
     * A negative value means no reading and is shown as N/A; for speed, values are clamped to the
     * range 0 to 100.
     */
    public IntegerProperty cpu_percent = new SimpleIntegerProperty(-1);

    TubePart t1, t2, t3,t4;


    public void initNode()
    {
        t1 =  new TubePart();
        t2 =  new TubePart();
        t3 =  new TubePart();
        t4 =  new TubePart();

        // Quarter-turn starting angles, so the four parts together cover the full circle.
        t1.sAngle = 0;
        t2.sAngle = 90;
        t3.sAngle = 180;
        t4.sAngle = 270;

        // 添加cpu变化事件
        cpu_percent.addListener(new ChangeListener()
        {
            @Override
            public void changed(ObservableValue ov, Object oldValue, Object newValue)
            {
                // 实时动态更新CPU百分比标签显示。
                if(cpu_percent.getValue() < 0)
                    text.setText("N/A");
                else
                    text.setText(cpu_percent.getValue().toString() + "%");
            }
        });
    }



    // 定制齿轮
    public TubePart[] get_tubes(Color c1, Color c2)
    {
        // Builds a fresh, coloured set of four parts with the same starting angles, separate from
        // t1 to t4 used by get_group.
        TubePart tup1 = new TubePart();
        tup1.sAngle = 0;
        tup1.color1.setValue(c1);
        tup1.color2.setValue(c2);

        TubePart tup2 = new TubePart();
        tup2.sAngle = 90;
        tup2.color1.setValue(c1);
        tup2.color2.setValue(c2);

        TubePart tup3 = new TubePart();
        tup3.sAngle = 180;
        tup3.color1.setValue(c1);
        tup3.color2.setValue(c2);

        TubePart tup4 = new TubePart();
        tup4.sAngle = 270;
        tup4.color1.setValue(c1);
        tup4.color2.setValue(c2);

        return new TubePart[]{tup1, tup2, tup3, tup4};

    }

    /**
     * 根据cpu利用率，设置圆圈转的快慢，每次转一圈。
     */
    float rotate_speed = get_rotate_speed(cpu_percent.getValue());

    /**
     * Maps a percentage to seconds per turn: clamp to 0 to 100, then interpolate linearly from 30
     * s at 0% to 1.5 s at 100%. Example: 50 gives 30 - 0.5 * 28.5 = 15.75 s.
     */
    public float get_rotate_speed(int cpu_percent)
    {
        float percent = cpu_percent;
        if (cpu_percent > 100) percent = 100;
        if (cpu_percent < 0) percent = 0;

        float max = 30F, min = 1.5F;

        float rs = max - percent /100 * (max - min);

        // Only a percentage of 0 or less yields exactly max, which is stretched to 45 s.
        if(rs == max)
            rs = (float)(rs * 1.5);

        return rs;

    }


    public Group get_group()
    {
        Group g = new Group();
        g.setScaleX(0.7);
        g.setScaleY(0.7);
        g.setTranslateX(-85);
        g.setTranslateY(-50);


        // A node can have only one parent, so each call moves t1 to t4 into the new group and out
        // of any earlier one.
        g.getChildren().addAll(t1, t2, t3, t4);

        return g;
    }

    Text text;
    public Group get_text()
    {
        Group g = new Group();
        g.setTranslateX(-100);
        g.setTranslateY(-50);

        // Assigned to the field that the cpu_percent listener updates.
        text = new Text();
        text.setFill(Color.WHITE);
        text.setX(200);
        text.setY(210);
        text.setFont(new Font("Arial Bold", 20));

        if(cpu_percent.getValue() < 0)
            text.setText("N/A");
        else
            text.setText(cpu_percent.getValue().toString() + "%");


        g.getChildren().add(text);

        return g;
    }

    public Duration get_duration_by_cpu(int cpu_percent)
    {
        float rs = get_rotate_speed(cpu_percent);
        // Builds a text such as "15750.0ms" for Duration.valueOf to parse.
        return Duration.valueOf(String.valueOf(rs * 1000) + "ms");
    }

    /**
     * 返回动画时间
     */
    public Duration get_duration(float rs)
    {
        return Duration.valueOf(String.valueOf(rs * 1000) + "ms");
    }

    /**
     *
     获取CPU动画
     返回rotateCpu
     */
    public RotateTransition get_RotateCpu()
    {
        System.out.println("get_CpuTube().....");

        RotateTransition rt = new RotateTransition();
        rt.setNode(get_group());

        // rotate_speed was fixed at field initialisation from the starting -1, which clamps to 0
        // and gives 45 s. The rate scales it so a turn takes get_rotate_speed of the current
        // cpu_percent, also while running.
        rt.setDuration(get_duration(rotate_speed));
        // Example: rotate_speed 45 and cpu_percent 50 give rate 45 / 15.75, about 2.86, so a 45 s
        // cycle plays in 15.75 s.
        rt.rateProperty().bind(Bindings.createDoubleBinding(() -> (double) rotate_speed / get_rotate_speed(cpu_percent.get()), cpu_percent));
        // 0度时开始旋转
        rt.setFromAngle(0);
        // 每次旋转 360度。
        rt.setByAngle(360);
        // 循环 无限次
        rt.setCycleCount(RotateTransition.INDEFINITE);
        // 不回转
        rt.setAutoReverse(false);
        // Linear timing keeps the angular speed constant, with no easing at each cycle boundary.
        rt.setInterpolator(Interpolator.LINEAR);


        return rt;
    }



}
