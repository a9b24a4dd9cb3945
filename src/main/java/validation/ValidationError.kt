package validation

/**
 * A rule a form field's input broke. Callers tell the kinds apart by type and map each to their own
 * message.
 */
abstract class ValidationError

class EmptyFieldError : ValidationError()

class BlankInputError : ValidationError()

class EmailFormatError : ValidationError()

class FutureDateError : ValidationError()

class InvalidFormatError : ValidationError()

class InvalidFormatError2 : ValidationError()

class InvalidNumberError : ValidationError()

class MismatchError : ValidationError()

class MobilePrefixError : ValidationError()

class NameInPasswordError : ValidationError()

class PasswordMatchError : ValidationError()

class PasswordWeakError : ValidationError()

class PostcodeError : ValidationError()

class RangeError : ValidationError()

class TooLongError : ValidationError()

class TooLongError2 : ValidationError()

class InvalidEmailError : ValidationError()

class InvalidValueError : ValidationError()

class InvalidAddressError : ValidationError()

class NameFormatError : ValidationError()
