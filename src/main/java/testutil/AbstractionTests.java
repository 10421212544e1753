package testutil;

/**
 * Основные функции для тестирования полноты абстракции.
 */
public class AbstractionTests {

    /**
     * Проверяет, является ли объект экземпляром заданного класса.
     *
     * @param clazz  класс, которому должен принадлежать объект
     * @param object объект для проверки
     * @return {@code true} - в случае, если объект является экземпляром заданного класса, иначе - {@code false}.
     */
    public static boolean testExtends(Class<?> clazz, Object object) {
        // A null object is never an instance, so building the message below throws
        // NullPointerException instead of returning false.
        if (!clazz.isInstance(object)) {
            System.out.println("Class " + object.getClass().getCanonicalName()
                    + " does not extend class " + clazz.getCanonicalName());
            return false;
        }
        return true;
    }
}
