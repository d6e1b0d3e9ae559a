/*
 * Looks up Spring labeled-enum entries by code or by label, and fills Swing combo boxes with the
 * entries of an enum class, all through one shared static resolver. The combo helpers give the box
 * a new model, add each entry in the order the resolver's set returns them, and then clear the
 * selection.
 */
package gbu.util.foundation;

import gbu.ui.foundation.table.EnmuCellRenderer;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class EnumUtil {
    public static LabeledEnumResolver enumResolver = new
            StaticLabeledEnumResolver();
    //根据代码项得到名称
    public static String getLabel(Class enumClass, Short code) {
        LabeledEnum enumItem = enumResolver.getLabeledEnumByCode(enumClass, code);
        return enumItem.getLabel();
    }
    public static String getLabel(Class enumClass, String code) {
        LabeledEnum enumItem = enumResolver.getLabeledEnumByCode(enumClass, code);
        return enumItem.getLabel();
    }

    //根据名称得到代码项
    public static Short getShort(Class enumClass,String label){
        LabeledEnum enumItem = enumResolver.getLabeledEnumByLabel(enumClass,label);
        // The code is cast to Short, so this works only for enums whose codes are Short values;
        // any other code throws ClassCastException.
        return (Short)enumItem.getCode();

    }

    //初始化
    public  static void installEnumCombobox(JComboBox control,Class enumClass){
        Collection enumCollection = enumResolver.getLabeledEnumSet(enumClass);
        LabeledEnum[] enums = new LabeledEnum[enumCollection.size()];
        enumCollection.toArray(enums);
        //设置显示格式
        control.setRenderer(new EnmuCellRenderer(enums));
        //设置cbo数据源
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // A new empty model is set before any items are added, so entries from an earlier call are
        // dropped, not appended.
        control.setModel(model);
        Iterator iter = enumCollection.iterator();
        while(iter.hasNext()) {
            LabeledEnum item = (LabeledEnum) iter.next();
            control.addItem(item.getCode());
        }
        // Adding the first item to an empty DefaultComboBoxModel selects it, so the index is reset
        // to -1 to leave nothing chosen.
        control.setSelectedIndex(-1);
    }
    public static void installLabelCombobox(JComboBox control, Class enumClass) {
        Collection enumCollection = enumResolver.getLabeledEnumSet(enumClass);
        LabeledEnum[] enums = new LabeledEnum[enumCollection.size()];
        enumCollection.toArray(enums);
        //设置cbo数据源
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        control.setModel(model);
        Iterator iter = enumCollection.iterator();
        while (iter.hasNext()) {
            LabeledEnum item = (LabeledEnum) iter.next();
            // The box stores labels, not codes, so a selected value must go through getCode to get
            // its code back.
            control.addItem(item.getLabel());
        }
        control.setSelectedIndex( -1);
    }
    //根据名称得到代码项
    public static Comparable getCode(Class enumClass, String label) {
        LabeledEnum enumItem = enumResolver.getLabeledEnumByLabel(enumClass, label);
        return enumItem.getCode();
    }

    //根据代码项得到名称
    public static String getLabel(Class enumClass, Comparable code) {
        // This overload handles any Comparable code other than a Short or a String, which the more
        // specific overloads above take.
        LabeledEnum enumItem = enumResolver.getLabeledEnumByCode(enumClass, code);
        return enumItem.getLabel();
    }

}
