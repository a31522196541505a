/*
 * Holds one parameter decoded from a PARAM_SEND frame: its number, its value (an Integer, String
 * or byte[]) and the type code that decided how the value was read.
 */
package com.drametix.sppprotocol.ssi;

public class SsiSetting
{

    private final int parameter;
    private final Object object;
    private final int type;

    SsiSetting(int parameter, Object object, int type)
    {
        this.parameter = parameter;
        this.object = object;
        this.type = type;
    }

    public int getParameter()
    {
        return parameter;
    }

    public Object getObject()
    {
        return object;
    }

    public int getType()
    {
        return type;
    }
}
