package com.fpt.robot.utils;

/**
 * Interface represent for function
 * 
 */
public interface Function<R, T> {
    /**
     * Function call
     * 
     * @param returnType Function return type
     * @param params Additional parameter
     * @param robot Robot information
     * @return Function return value
     */
    R call(Class<?> returnType, T params, Object[] robot);
}
