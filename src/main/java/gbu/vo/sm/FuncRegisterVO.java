/*
 * Holds one registered function entry: its key cFunID, name, code, level, parent key, several
 * Integer flags, a filter string and display fields, each with a getter and setter. Identity is
 * split in two. getPrimaryKey and setPrimaryKey work on cFunID, while equals and hashCode compare
 * only funCode, so two entries with different keys but the same code count as equal in sets and
 * maps. Required fields are checked only when validate is called explicitly. Name-based access
 * reads through getAttributeValue using snake_case column names and writes through
 * setAttributeValue using camelCase field names.
 */
package gbu.vo.sm;

import gbu.vo.foundation.lang.UFBoolean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the warning is suppressed and the JVM computes the version
 * from the class shape. Adding or removing members changes that version, and previously serialized
 * instances can then no longer be read.
 */
@SuppressWarnings("serial")
public class FuncRegisterVO implements Serializable, Cloneable
{
    // 过滤条件
    private String filter;

    public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	// 主键
    private String cFunID;

    // 功能名称
    private String funName;

    // 父节点主键
    private String parentId;

    // 功能编码
    private String funCode;

    // 功能级别
    private Integer funLevel;

    // 组功能类型
    private Integer groupFlag;

    // 功能描述
    private String funDesc;

    // VO类名称
    private String className;

    // 是否产品功能
    private Integer systemFlag;

    // 权限控制标志
    private Integer funProperty;

    // 该注册功能使用权限限制
    private Integer forbidFlag;

    // 所属分公司信息
    private String pkCorp;

    // 系统类型主键
    private String subsystemId;
    // 对应的help名称
    private String helpName;

    /**
     * Leaves every object field null except isHasPara, which starts as a false UFBoolean, and
     * leaves moduleType as the zero char.
     */
    public FuncRegisterVO()
    {
        super();
    }

    /**
     * Sets only the key; every other required field stays null, so validate still throws until
     * they are filled.
     */
    public FuncRegisterVO(String cFunID)
    {
        super();
        this.cFunID = cFunID;
    }
    
    /* （非 Javadoc）
     * @see java.lang.Object#clone()
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies each field reference one to one, so the copy shares the same
            // isHasPara instance and strings. Because the class implements Cloneable, this call
            // does not raise CloneNotSupportedException here.
            o = super.clone();
        }
        catch (Exception e)
        {
        }

        FuncRegisterVO funcRegister = (FuncRegisterVO) o;

        return funcRegister;
    }

    /**
     * Returns a constant that does not depend on the instance's data.
     */
    public String getEntityName()
    {
        return "FuncRegister";
    }

    public String getPrimaryKey()
    {
        return this.cFunID;
    }

    /**
     * Writes the same cFunID field that the one-argument constructor sets and that validate checks
     * first.
     */
    public void setPrimaryKey(String cFunID)
    {
        this.cFunID = cFunID;
    }

    /**
     * 功能名称
     * 
     */
    public String getFunName()
    {
        return this.funName;
    }

    /**
     * 该注册功能使用权限限制
     * 
     */
    public Integer getForbidFlag()
    {
        return this.forbidFlag;
    }

    /**
     * 功能编码
     * 
     */
    public String getFunCode()
    {
        return this.funCode;
    }

    /**
     * 功能级别
     * 
     */
    public Integer getFunLevel()
    {
        return this.funLevel;
    }

    /**
     * 组功能类型
     * 
     */
    public Integer getGroupFlag()
    {
        return this.groupFlag;
    }

    /**
     * VO类名称
     * 
     */
    public String getClassName()
    {
        return this.className;
    }

    /**
     * 是否产品功能
     * 
     */
    public Integer getSystemFlag()
    {
        return this.systemFlag;
    }

    /**
     * 权限控制标志
     * 
     */
    public Integer getFunProperty()
    {
        return this.funProperty;
    }

    /**
     * 所属分公司信息
     * 
     */
    public String getPkCorp()
    {
        return this.pkCorp;
    }

    /**
     * 父节点主键
     * 
     */
    public String getParentId()
    {
        return this.parentId;
    }

    /**
     * 功能描述
     * 
     */
    public String getFunDesc()
    {
        return this.funDesc;
    }

    /**
     * 系统类型主键
     * 
     */
    public String getSubsystemId()
    {
        return this.subsystemId;
    }

    /**
     * 功能名称
     * 
     * 
     */
    public void setFunName(String newFunName)
    {
        funName = newFunName;
    }

    /**
     * 该注册功能使用权限限制
     * 
     * 
     */
    public void setForbidFlag(Integer newForbidFlag)
    {
        forbidFlag = newForbidFlag;
    }

    /**
     * 功能编码
     * 
     * 
     */
    public void setFunCode(String newFunCode)
    {
        funCode = newFunCode;
    }

    /**
     * 功能级别
     * 
     * 
     */
    public void setFunLevel(Integer newFunLevel)
    {
        funLevel = newFunLevel;
    }

    /**
     * 组功能类型
     * 
     * 
     */
    public void setGroupFlag(Integer newGroupFlag)
    {
        groupFlag = newGroupFlag;
    }

    /**
     * VO类名称
     * 
     * 
     */
    public void setClassName(String newClassName)
    {
        className = newClassName;
    }

    /**
     * 是否产品功能
     * 
     * 
     */
    public void setSystemFlag(Integer newSystemFlag)
    {
        systemFlag = newSystemFlag;
    }

    /**
     * 权限控制标志
     * 
     * 
     */
    public void setFunProperty(Integer newFunProperty)
    {
        funProperty = newFunProperty;
    }

    /**
     * 所属分公司信息
     * 
     * 
     */
    public void setPkCorp(String newPkCorp)
    {
        pkCorp = newPkCorp;
    }

    /**
     * 父节点主键
     * 
     * 
     */
    public void setParentId(String newParentId)
    {
        parentId = newParentId;
    }

    /**
     * 功能描述
     * 
     * 
     */
    public void setFunDesc(String newFunDesc)
    {
        funDesc = newFunDesc;
    }

    /**
     * 系统类型主键
     * 
     * 
     */
    public void setSubsystemId(String newSubsystemId)
    {
        subsystemId = newSubsystemId;
    }

    /**
     * 检查所有不能为空的字段是否均具有值
     * 
     */
    public void validate()
    {
        // Gathers the names of the ten required fields that are null, in a fixed order: cFunID,
        // funName, forbidFlag, funCode, funLevel, groupFlag, className, systemFlag, funProperty,
        // subsystemId. pkCorp, parentId, funDesc, helpName, filter and the display fields are not
        // checked.
        ArrayList errFields = new ArrayList();
        if (cFunID == null)
        {
            errFields.add(new String("cFunID"));
        }
        if (funName == null)
        {
            errFields.add(new String("funName"));
        }
        if (forbidFlag == null)
        {
            errFields.add(new String("forbidFlag"));
        }
        if (funCode == null)
        {
            errFields.add(new String("funCode"));
        }
        if (funLevel == null)
        {
            errFields.add(new String("funLevel"));
        }
        if (groupFlag == null)
        {
            errFields.add(new String("groupFlag"));
        }
        if (className == null)
        {
            errFields.add(new String("className"));
        }
        if (systemFlag == null)
        {
            errFields.add(new String("systemFlag"));
        }
        if (funProperty == null)
        {
            errFields.add(new String("funProperty"));
        }
        if (subsystemId == null)
        {
            errFields.add(new String("subsystemId"));
        }
        StringBuffer message = new StringBuffer();
        message.append("下列字段不能为空：");
        // The joined list is thrown as a NullPointerException rather than returned. With only
        // funName and className null, the message is 下列字段不能为空：funName、className. When every
        // checked field is set, the method returns normally and the buffer is discarded.
        if (errFields.size() > 0)
        {
            Object[] temp = errFields.toArray();
            message.append(temp[0]);
            for (int i = 1; i < temp.length; i++)
            {
                message.append("、");
                message.append(temp[i]);
            }
            throw new java.lang.NullPointerException(message.toString());
        }
    }

    /**
     * Lists the thirteen snake_case names that getAttributeValue understands. The key field is not
     * included, even though getAttributeValue answers to "cFunID".
     */
    public String[] getAttributeNames()
    {
        return new String[]
        {
                "fun_name", "forbid_flag", "fun_code", "fun_level",
                "group_flag", "class_name", "system_flag", "fun_property",
                "pk_corp", "parent_id", "fun_desc", "subsystem_id", "help_name"
        };
    }

    public Object getAttributeValue(String attributeName)
    {
        // Matching is exact and case sensitive, so "FUN_NAME" or the field name "funName" falls
        // through to the final branch and yields null. That result cannot be told apart from a
        // field that is null. A null argument throws NullPointerException at the first equals
        // call.
        if (attributeName.equals("cFunID"))
        {
            return cFunID;
        }
        else if (attributeName.equals("fun_name"))
        {
            return funName;
        }
        else if (attributeName.equals("forbid_flag"))
        {
            return forbidFlag;
        }
        else if (attributeName.equals("fun_code"))
        {
            return funCode;
        }
        else if (attributeName.equals("fun_level"))
        {
            return funLevel;
        }
        else if (attributeName.equals("group_flag"))
        {
            return groupFlag;
        }
        else if (attributeName.equals("class_name"))
        {
            return className;
        }
        else if (attributeName.equals("system_flag"))
        {
            return systemFlag;
        }
        else if (attributeName.equals("fun_property"))
        {
            return funProperty;
        }
        else if (attributeName.equals("pk_corp"))
        {
            return pkCorp;
        }
        else if (attributeName.equals("parent_id"))
        {
            return parentId;
        }
        else if (attributeName.equals("fun_desc"))
        {
            return funDesc;
        }
        else if (attributeName.equals("subsystem_id"))
        {
            return subsystemId;
        }
        else if (attributeName.equals("help_name"))
        {
            return helpName;
        }
        else
        {
            return null;
        }
    }

    public void setAttributeValue(String name, Object value)
    {

        // Keys here are the Java field names, not the snake_case names used by getAttributeValue,
        // so a name such as "fun_name" matches no branch and the call changes nothing. The value
        // is cast to the field's type, so passing a String for "funLevel" throws
        // ClassCastException; passing null clears the field.
        if (name.equals("cFunID"))
        {
            cFunID = (String) value;
        }
        else if (name.equals("funName"))
        {
            funName = (String) value;
        }
        else if (name.equals("forbidFlag"))
        {
            forbidFlag = (Integer) value;
        }
        else if (name.equals("funCode"))
        {
            funCode = (String) value;
        }
        else if (name.equals("funLevel"))
        {
            funLevel = (Integer) value;
        }
        else if (name.equals("groupFlag"))
        {
            groupFlag = (Integer) value;
        }
        else if (name.equals("className"))
        {
            className = (String) value;
        }
        else if (name.equals("systemFlag"))
        {
            systemFlag = (Integer) value;
        }
        else if (name.equals("funProperty"))
        {
            funProperty = (Integer) value;
        }
        else if (name.equals("pkCorp"))
        {
            pkCorp = (String) value;
        }
        else if (name.equals("parentId"))
        {
            parentId = (String) value;
        }
        else if (name.equals("funDesc"))
        {
            funDesc = (String) value;
        }
        else if (name.equals("subsystemId"))
        {
            subsystemId = (String) value;
        }
        else if(name.equals("helpName"))
        {
        	helpName = (String) value;
        }
    }

    /**
     * Starts as false so hasPara returns a usable value without a prior setHasPara call;
     * setHasPara(null) makes it return null.
     */
    private UFBoolean isHasPara = new UFBoolean(false);
    
    /**
     * A primitive char, so it holds the zero character until setModuleType is called.
     */
    private char moduleType;

    /**
     * 功能编码相同即视为相等
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof FuncRegisterVO)
        {
            // Compares only funCode. If this object's funCode is null, getFunCode().equals throws
            // NullPointerException, while a null funCode on obj only makes the result false.
            // Subclass instances also pass the instanceof test.
            if (getFunCode().equals(((FuncRegisterVO) obj).getFunCode()))
                return true;
            else
                return false;
        }
        return false;
    }

    public int hashCode()
    {
        // Hashes funCode alone to stay consistent with equals; a null code hashes to 0.
        return funCode == null ? 0 : funCode.hashCode();
    }

    /**
     * 级次编码
     */
    private String dispCode;

    /**
     * 数据源名称
     */
    private String dsName;


    /**
     * 获取dispCode 回 dispCode 属性值
     * 
     * @return the dispCode
     */
    public String getDispCode()
    {
        return dispCode;
    }

    /**
     * 获取dsName 回 dsName 属性值
     * 
     * @return the dsName
     */
    public String getDsName()
    {
        return dsName;
    }

    /**
     * 获取helpName 回 helpName 属性值
     * 
     * @return the helpName
     */
    public String getHelpName()
    {
        return helpName;
    }

    /**
     * 获取moduleType 回 moduleType 属性值
     * 
     * @return the moduleType
     */
    public char getModuleType()
    {
        return moduleType;
    }

    /**
     * 功能密级
     */
    private String readonly;

    /**
     * 获得readonly 功能密级
     * 
     * @return
     */
    public String getReadonly()
    {
        return readonly;
    }


    /**
     * 获取isHasPara 回 isHasPara 属性值,是否有参数功能
     * 
     * @return the isHasPara
     */
    public UFBoolean hasPara()
    {
        return isHasPara;
    }

    /**
     * 设置dispCode 给 dispCode 属性赋值
     * 
     * @param newDispCode
     *            the dispCode to set
     */
    public void setDispCode(String newDispCode)
    {
        this.dispCode = newDispCode;
    }

    /**
     * 设置dsName 给 dsName 属性赋值
     * 
     * @param newDsName
     *            the dsName to set
     */
    public void setDsName(String newDsName)
    {
        this.dsName = newDsName;
    }

    /**
     * 设置isHasPara 给 isHasPara 属性赋值,是否有参数功能
     * 
     * @param newHasPara
     *            the isHasPara to set
     */
    public void setHasPara(UFBoolean newHasPara)
    {
        this.isHasPara = newHasPara;
    }

    /**
     * 设置helpName 给 helpName 属性赋值
     * 
     * @param newHelpName
     *            the helpName to set
     */
    public void setHelpName(String newHelpName)
    {
        this.helpName = newHelpName;
    }

    /**
     * 设置moduleType 给 moduleType 属性赋值
     * 
     * @param newModuleType
     *            the moduleType to set
     */
    public void setModuleType(char newModuleType)
    {
        this.moduleType = newModuleType;
    }

    /**
     * 设置readonly - 功能密级
     * 
     * @param readonly
     */
    public void setReadonly(String readonly)
    {
        this.readonly = readonly;
    }

    /**
     * 返回功能名称
     */
    public String toString()
    {
        // Returns the name as stored, so the result is null when funName was never set.
        return funName;
    }
}
