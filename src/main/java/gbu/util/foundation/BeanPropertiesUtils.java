/*
 * Copies bean properties between two objects through Commons BeanUtils, using converters built
 * with a null default for wrappers, primitives, big numbers, timestamps, strings and SQL dates.
 * copyProperties registers these converters, copies, and then deregisters them, in that order. The
 * converters sit in the static ConvertUtils registry, so while they are registered they apply to
 * the whole process.
 */
package gbu.util.foundation;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.BigIntegerConverter;
import org.apache.commons.beanutils.converters.BooleanConverter;
import org.apache.commons.beanutils.converters.ByteConverter;
import org.apache.commons.beanutils.converters.CharacterConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.ShortConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;
import org.apache.commons.beanutils.converters.StringConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BeanPropertiesUtils {
    /**
     * Used only to log copy failures before they are rethrown.
     */
    private static Log logger = LogFactory.getLog(BeanPropertiesUtils.class);

    /**
     * Creating an instance registers the converters globally and leaves them in place;
     * copyProperties still registers and deregisters on its own.
     */
    public BeanPropertiesUtils() {
        register();
    }

    /**
     * With null as each converter's default, a value that cannot be converted becomes null instead
     * of raising a conversion error. Registering again just replaces the converter already held
     * for the same class.
     */
    public  static void  register(){
        //时间对象
        ConvertUtils.register(new SqlTimestampConverter(null), Timestamp.class);
        //金额对象
        ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
        ConvertUtils.register(new BigIntegerConverter(null), BigInteger.class);

        ConvertUtils.register(new BooleanConverter(null), boolean.class);
        ConvertUtils.register(new BooleanConverter(null), Boolean.class);

        ConvertUtils.register(new ByteConverter(null), byte.class);
        ConvertUtils.register(new ByteConverter(null), Byte.class);

        ConvertUtils.register(new CharacterConverter(null), char.class);
        ConvertUtils.register(new CharacterConverter(null), Character.class);

        ConvertUtils.register(new DoubleConverter(null), double.class);
        ConvertUtils.register(new DoubleConverter(null), Double.class);
        ConvertUtils.register(new FloatConverter(null), float.class);
        ConvertUtils.register(new FloatConverter(null), Float.class);

        ConvertUtils.register(new IntegerConverter(null), int.class);
        ConvertUtils.register(new IntegerConverter(null), Integer.class);
        ConvertUtils.register(new LongConverter(null), long.class);
        ConvertUtils.register(new LongConverter(null), Long.class);

        ConvertUtils.register(new ShortConverter(null), short.class);
        ConvertUtils.register(new ShortConverter(null), Short.class);
        ConvertUtils.register(new StringConverter(), String.class);

        /*
         * sql date
         */
        ConvertUtils.register(new DateConverter(null), Date.class);
    }
    public static void deregister (){
        // ConvertUtils.deregister clears every converter and restores the library's standard set,
        // so it also removes any converter registered elsewhere.
        ConvertUtils.deregister();
    }

    public static void copyProperties(Object from,Object to){

        try {
            //注册
            register();
            // deregister runs in finally, so the null-default converters are removed even if
            // this copy throws.
            BeanUtils.copyProperties(to,from);
        }catch (IllegalAccessException ex){
            // Errors are logged and thrown, so the caller does not go on with a partly copied
            // target.
            logger.error(ex.toString());
            throw new RuntimeException(ex);
        }catch (InvocationTargetException ex){
            // This exception arises when a getter or setter itself throws; it is handled the same
            // way, and the original is kept as the cause.
            logger.error(ex.toString());
            throw new RuntimeException(ex);
        }finally {
           deregister();
        }
    }
}
