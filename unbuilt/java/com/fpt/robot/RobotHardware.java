/*
 * Gathers the names by which robot hardware is addressed, as String constants grouped in static
 * nested classes. The groups cover postures, joints and joint groups, limb chains, microphones,
 * cameras, infrared sides, LEDs and LED groups, and slash-separated sensor keys. There are no
 * methods and no mutable state, only fields read by reference, as in Led.LeftEye.LED_0. Nesting
 * only scopes the names, so the same short field name, such as LED_0 or LEFT, can recur in
 * different groups. Because the values are literal strings, the compiler does not catch a typo in
 * one; it shows up only where the string is used.
 */
package com.fpt.robot;

/**
 * Every field in every nested class is a public static final String set from a literal, so the
 * Java compiler inlines the value into each class that reads it. Changing a value here therefore
 * reaches those classes only once they are recompiled.
 */
public final class RobotHardware {

    /**
     * Eight posture names held as plain strings, so they give no type check: any String compiles
     * wherever one of these is expected.
     */
    public final static class Posture {
        public static final String STAND = "Stand";
        public static final String STAND_INIT = "StandInit";
        public static final String STAND_ZERO = "StandZero";
        public static final String CROUCH = "Crouch";
        public static final String SIT = "Sit";
        public static final String SIT_RELAX = "SitRelax";
        public static final String LYING_BELLY = "LyingBelly";
        public static final String LYING_BACK = "LyingBack";
    }

    /**
     * Joint names grouped by body part; the six groups hold 2, 6, 6, 2, 5 and 5 names, 26 in all.
     * Each arm, pelvis and leg value is the side letter L or R followed by the part and the axis,
     * e.g. LShoulderPitch, and the joint keys in Sensor are built from these same names after
     * their own path prefix.
     */
    public final static class Joint {
        /**
         * Head names carry no side letter, unlike the arm, pelvis and leg entries below.
         */
        public static final class Head{
            public static final String HEAD_PITCH = "HeadPitch";
            public static final String HEAD_YAW = "HeadYaw";
        }

        /**
         * Each entry here has a twin in RightArm with the same field order and the L prefix
         * swapped for R, so the two arms can be paired by position.
         */
        public static final class LeftArm{
            public static final String LEFT_SHOULDER_PITCH = "LShoulderPitch";
            public static final String LEFT_SHOULDER_ROLL = "LShoulderRoll";
            public static final String LEFT_ELBOW_YAW = "LElbowYaw";
            public static final String LEFT_ELBOW_ROLL = "LElbowRoll";
            public static final String LEFT_WRIST_YAW = "LWristYaw";
            /**
             * The hand is listed with the arm joints even though its name has no axis word, and
             * its name appears after the same joint prefixes in Sensor as the other joints.
             */
            public static final String LEFT_HAND = "LHand";
        }

        public static final class RightArm{
            public static final String RIGHT_SHOULDER_PITCH = "RShoulderPitch";
            public static final String RIGHT_SHOULDER_ROLL = "RShoulderRoll";
            public static final String RIGHT_ELBOW_YAW = "RElbowYaw";
            public static final String RIGHT_ELBOW_ROLL = "RElbowRoll";
            public static final String RIGHT_WRIST_YAW = "RWristYaw";
            public static final String RIGHT_HAND = "RHand";
        }

        /**
         * Both hip yaw-pitch names sit here rather than in the leg groups, so the full set of
         * names for one leg is its LeftLeg or RightLeg group plus one entry from Pelvis: 5 + 1 = 6
         * per leg.
         */
        public static final class Pelvis{
            public static final String LEFT_HIP_YAW_PITCH = "LHipYawPitch";
            public static final String RIGHT_HIP_YAW_PITCH = "RHipYawPitch";
        }

        public static final class LeftLeg{
            public static final String LEFT_HIP_ROLL = "LHipRoll";
            public static final String LEFT_HIP_PITCH = "LHipPitch";
            public static final String LEFT_KNEE_PITCH = "LKneePitch";
            public static final String LEFT_ANKLE_PITCH = "LAnklePitch";
            public static final String LEFT_ANKLE_ROLL = "LAnkleRoll";
        }

        public static final class RightLeg{
            public static final String RIGHT_HIP_ROLL = "RHipRoll";
            public static final String RIGHT_HIP_PITCH = "RHipPitch";
            public static final String RIGHT_KNEE_PITCH = "RKneePitch";
            public static final String RIGHT_ANKLE_PITCH = "RAnklePitch";
            public static final String RIGHT_ANKLE_ROLL = "RAnkleRoll";
        }

        /**
         * These group names share the String type with the single joint names above, so the
         * compiler cannot tell a group from a joint; they differ only by value, e.g. Body against
         * HeadYaw.
         */
        public static final class GroupName{
            public final static String BODY = "Body";
            public final static String JOINTS = "Joints";
            public final static String JOINTACTUATORS = "JointActuators";
            public final static String ACTUATORS = "Actuators";
        }
    }

    /**
     * Chain values use the same L and R side letters as the joint names, e.g. LArm for the left
     * arm and RLeg for the right leg, while Head and Torso are whole words. Chain.HEAD and the
     * Joint.Head class share the word Head but are separate, unrelated constants.
     */
    public final static class Chain{
        public static final String HEAD = "Head";
        public static final String LEFT_ARM = "LArm";
        public static final String RIGHT_ARM = "RArm";
        public static final String LEFT_LEG = "LLeg";
        public static final String RIGHT_LEG = "RLeg";
        public static final String TORSO = "Torso";
    }

    /**
     * Each value is Micro followed by the capitalised position, so MICRO_REAR holds MicroRear.
     */
    public static final class Microphone {
        public static final String MICRO_FRONT = "MicroFront";
        public static final String MICRO_REAR = "MicroRear";
        public static final String MICRO_LEFT = "MicroLeft";
        public static final String MICRO_RIGHT = "MicroRight";
    }

    /**
     * Two camera names; each field name is its value in upper case with an underscore, as
     * CAMERA_TOP holds CameraTop.
     */
    public static final class Camera {
        public static final String CAMERA_TOP = "CameraTop";
        public static final String CAMERA_BOTTOM = "CameraBottom";
    }

    /**
     * Here the field names drop the group word: InfraRed.LEFT holds IRLeft, so the value is not
     * simply the field name in different case.
     */
    public static final class InfraRed {
        public static final String LEFT = "IRLeft";
        public static final String RIGHT = "IRRight";
    }

    /**
     * Single LEDs are grouped by body part, and GroupName holds the collective names. Brain and
     * the eyes index their fields from 0 but the ears from 1, so LED_0 exists only in Brain,
     * LeftEye and RightEye.
     */
    public static final class Led {
        /**
         * Twelve entries, LED_0 to LED_11, where field LED_n holds Brain followed by n, so LED_11
         * holds Brain11.
         */
        public static final class Brain{
            public static final String LED_0 = "Brain0";
            public static final String LED_1 = "Brain1";
            public static final String LED_2 = "Brain2";
            public static final String LED_3 = "Brain3";
            public static final String LED_4 = "Brain4";
            public static final String LED_5 = "Brain5";
            public static final String LED_6 = "Brain6";
            public static final String LED_7 = "Brain7";
            public static final String LED_8 = "Brain8";
            public static final String LED_9 = "Brain9";
            public static final String LED_10 = "Brain10";
            public static final String LED_11 = "Brain11";
        }

        /**
         * Field index and LED number are offset by one: LED_n holds LeftFaceLed followed by n+1,
         * so LED_3 gives LeftFaceLed4 and LED_7 gives LeftFaceLed8.
         */
        public static final class LeftEye{
            public static final String LED_0 = "LeftFaceLed1"; //Top right
            public static final String LED_1 = "LeftFaceLed2";
            public static final String LED_2 = "LeftFaceLed3";
            public static final String LED_3 = "LeftFaceLed4"; //Bottom Right
            public static final String LED_4 = "LeftFaceLed5"; //Bottom left
            public static final String LED_5 = "LeftFaceLed6";
            public static final String LED_6 = "LeftFaceLed7";
            public static final String LED_7 = "LeftFaceLed8"; // Top left
        }

        /**
         * Numbering runs backwards here: LED_n holds RightFaceLed followed by 8-n, so LED_0 is
         * RightFaceLed8, LED_3 is RightFaceLed5 and LED_7 is RightFaceLed1. With the position
         * notes, this puts each index at the left-right mirror of the same index in LeftEye: index
         * 0 is top right on the left eye and top left on the right eye.
         */
        public static final class RightEye{
            public static final String LED_0 = "RightFaceLed8"; //Top left
            public static final String LED_1 = "RightFaceLed7";
            public static final String LED_2 = "RightFaceLed6";
            public static final String LED_3 = "RightFaceLed5"; //Bottom left
            public static final String LED_4 = "RightFaceLed4"; //Bottom Right
            public static final String LED_5 = "RightFaceLed3";
            public static final String LED_6 = "RightFaceLed2";
            public static final String LED_7 = "RightFaceLed1"; //Top right
        }

        /**
         * Ten entries, LED_1 to LED_10, each holding LeftEarLed with the same number. Field number
         * and LED number match here, unlike LeftEye, where they differ by one, and there is no
         * LED_0.
         */
        public static final class LeftEar{
            public static final String LED_1 = "LeftEarLed1";
            public static final String LED_2 = "LeftEarLed2";
            public static final String LED_3 = "LeftEarLed3";
            public static final String LED_4 = "LeftEarLed4";
            public static final String LED_5 = "LeftEarLed5";
            public static final String LED_6 = "LeftEarLed6";
            public static final String LED_7 = "LeftEarLed7";
            public static final String LED_8 = "LeftEarLed8";
            public static final String LED_9 = "LeftEarLed9";
            public static final String LED_10 = "LeftEarLed10";
        }

        /**
         * Same layout as LeftEar with RightEarLed in place of LeftEarLed; the numbers are not
         * reversed as they are for RightEye, so LED_1 holds RightEarLed1.
         */
        public static final class RightEar{
            public static final String LED_1 = "RightEarLed1";
            public static final String LED_2 = "RightEarLed2";
            public static final String LED_3 = "RightEarLed3";
            public static final String LED_4 = "RightEarLed4";
            public static final String LED_5 = "RightEarLed5";
            public static final String LED_6 = "RightEarLed6";
            public static final String LED_7 = "RightEarLed7";
            public static final String LED_8 = "RightEarLed8";
            public static final String LED_9 = "RightEarLed9";
            public static final String LED_10 = "RightEarLed10";
        }

        /**
         * The chest has one key per colour channel rather than one per LED, so a chest colour is
         * addressed through three separate names, for blue, green and red.
         */
        public static final class Chest{
            public static final String BLUE = "ChestLedsBlue";
            public static final String GREEN = "ChestLedsGreen";
            public static final String RED = "ChestLedsRed";
        }

        /**
         * Same three colour-channel keys as Chest, prefixed LeftFootLeds; RightFoot below follows
         * the same pattern with RightFootLeds.
         */
        public static final class LeftFoot{
            public static final String BLUE = "LeftFootLedsBlue";
            public static final String GREEN = "LeftFootLedsGreen";
            public static final String RED = "LeftFootLedsRed";
        }

        public static final class RightFoot{
            public static final String BLUE = "RightFootLedsBlue";
            public static final String GREEN = "RightFootLedsGreen";
            public static final String RED = "RightFootLedsRed";
        }

        /**
         * Some names here differ from single-LED names by only a trailing s, e.g. LeftFaceLeds
         * here against LeftFaceLed1 in LeftEye, so a one-letter slip yields a different name that
         * still compiles.
         */
        public static final class GroupName{
            public static final String ALL_LEDS = "AllLeds";
            public static final String ALL_LEDS_BLUE = "AllLedsBlue";
            public static final String ALL_LEDS_GREEN = "AllLedsGreen";
            public static final String ALL_LEDS_RED = "AllLedsRed";
            public static final String BRAIN_LEDS = "BrainLeds";
            public static final String BRAIN_LEDS_BACK = "BrainLedsBack";
            public static final String BRAIN_LEDS_FRONT = "BrainLedsFront";
            public static final String BRAIN_LEDS_LEFT = "BrainLedsLeft";
            public static final String BRAIN_LEDS_MIDDLE = "BrainLedsMiddle";
            public static final String BRAIN_LEDS_RIGHT = "BrainLedsRight";
            public static final String CHEST_LEDS = "ChestLeds";
            public static final String EAR_LEDS = "EarLeds";
            public static final String LEFT_EAR_LEDS = "LeftEarLeds";
            public static final String LEFT_EAR_LEDS_BACK = "LeftEarLedsBack";
            public static final String LEFT_EAR_LEDS_EVEN = "LeftEarLedsEven";
            public static final String LEFT_EAR_LEDS_FRONT = "LeftEarLedsFront";
            public static final String LEFT_EAR_LEDS_ODD = "LeftEarLedsOdd";
            public static final String RIGHT_EAR_LEDS = "RightEarLeds";
            public static final String RIGHT_EAR_LEDS_BACK = "RightEarLedsBack";
            public static final String RIGHT_EAR_LEDS_EVEN = "RightEarLedsEven";
            public static final String RIGHT_EAR_LEDS_FRONT = "RightEarLedsFront";
            public static final String RIGHT_EAR_LEDS_ODD = "RightEarLedsOdd";
            /**
             * FaceLed0 to FaceLed7 take their index straight from the field name, starting at 0,
             * and their position notes match those on LeftEye's LED_0, LED_3, LED_4 and LED_7.
             */
            public static final String FACE_LED_0 = "FaceLed0"; //Top Right
            public static final String FACE_LED_1 = "FaceLed1";
            public static final String FACE_LED_2 = "FaceLed2";
            public static final String FACE_LED_3 = "FaceLed3"; //Bottom right
            public static final String FACE_LED_4 = "FaceLed4"; //Bottom left
            public static final String FACE_LED_5 = "FaceLed5";
            public static final String FACE_LED_6 = "FaceLed6";
            public static final String FACE_LED_7 = "FaceLed7"; //Top left
            /**
             * FACE_LED_LEFT_n holds FaceLedLeft followed by n, which differs from LeftEye, where
             * index n holds LeftFaceLed followed by n+1: FACE_LED_LEFT_3 is FaceLedLeft3, while
             * LeftEye.LED_3 is LeftFaceLed4.
             */
            public static final String FACE_LED_LEFT_0 = "FaceLedLeft0";
            public static final String FACE_LED_LEFT_1 = "FaceLedLeft1";
            public static final String FACE_LED_LEFT_2 = "FaceLedLeft2";
            public static final String FACE_LED_LEFT_3 = "FaceLedLeft3";
            public static final String FACE_LED_LEFT_4 = "FaceLedLeft4";
            public static final String FACE_LED_LEFT_5 = "FaceLedLeft5";
            public static final String FACE_LED_LEFT_6 = "FaceLedLeft6";
            public static final String FACE_LED_LEFT_7 = "FaceLedLeft7";
            /**
             * The right side keeps the same rule, FACE_LED_RIGHT_n holding FaceLedRight followed
             * by n with no reversal; RightEye.LED_3, by contrast, holds RightFaceLed5.
             */
            public static final String FACE_LED_RIGHT_0 = "FaceLedRight0";
            public static final String FACE_LED_RIGHT_1 = "FaceLedRight1";
            public static final String FACE_LED_RIGHT_2 = "FaceLedRight2";
            public static final String FACE_LED_RIGHT_3 = "FaceLedRight3";
            public static final String FACE_LED_RIGHT_4 = "FaceLedRight4";
            public static final String FACE_LED_RIGHT_5 = "FaceLedRight5";
            public static final String FACE_LED_RIGHT_6 = "FaceLedRight6";
            public static final String FACE_LED_RIGHT_7 = "FaceLedRight7";
            /**
             * The face names from here on split the face by region (bottom, external, internal and
             * top), first for both sides together and then per side.
             */
            public static final String FACE_LEDS = "FaceLeds";
            public static final String FACE_LEDS_BOTTOM = "FaceLedsBottom";
            public static final String FACE_LEDS_EXTERNAL = "FaceLedsExternal";
            public static final String FACE_LEDS_INTERNAL = "FaceLedsInternal";
            public static final String FACE_LEDS_LEFT_BOTTOM = "FaceLedsLeftBottom";
            public static final String FACE_LEDS_LEFT_EXTERNAL = "FaceLedsLeftExternal";
            public static final String FACE_LEDS_LEFT_INTERNAL = "FaceLedsLeftInternal";
            public static final String FACE_LEDS_LEFT_TOP = "FaceLedsLeftTop";
            public static final String FACE_LEDS_RIGHT_BOTTOM = "FaceLedsRightBottom";
            public static final String FACE_LEDS_RIGHT_EXTERNAL = "FaceLedsRightExternal";
            public static final String FACE_LEDS_RIGHT_INTERNAL = "FaceLedsRightInternal";
            public static final String FACE_LEDS_RIGHT_TOP = "FaceLedsRightTop";
            public static final String FACE_LEDS_TOP = "FaceLedsTop";
            /**
             * Each face side has one plain name plus Blue, Green and Red variants, matching the
             * colour-channel split used by Chest and the feet.
             */
            public static final String LEFT_FACE_LEDS = "LeftFaceLeds";
            public static final String LEFT_FACE_LEDS_BLUE = "LeftFaceLedsBlue";
            public static final String LEFT_FACE_LEDS_GREEN = "LeftFaceLedsGreen";
            public static final String LEFT_FACE_LEDS_RED = "LeftFaceLedsRed";
            public static final String RIGHT_FACE_LEDS = "RightFaceLeds";
            public static final String RIGHT_FACE_LEDS_BLUE = "RightFaceLedsBlue";
            public static final String RIGHT_FACE_LEDS_GREEN = "RightFaceLedsGreen";
            public static final String RIGHT_FACE_LEDS_RED = "RightFaceLedsRed";
            /**
             * The feet appear as one combined name and one name per foot; these per-foot names
             * have no colour suffix, unlike the LeftFoot and RightFoot channel keys above.
             */
            public static final String FEET_LEDS = "FeetLeds";
            public static final String LEFT_FOOT_LEDS = "LeftFootLeds";
            public static final String RIGHT_FOOT_LEDS = "RightFootLeds";
        }
    }

    /**
     * Sensor keys are full slash-separated paths that begin with Sensor/, and the next segment
     * names the kind of reading. Each nested class fixes that segment, and deeper nesting adds a
     * foot, side or body part, e.g. FSR.LeftFoot.CenterOfPressure.X holds
     * Sensor/FSR/LFoot/CenterOfPressure/X.
     */
    public static final class Sensor {
       /**
        * Angle has only X and Y, while Accelerometer and Gyrometer below each have X, Y and Z; all
        * three classes sit under Sensor/InertialSensor/.
        */
       public static final class Angle{
           public static final String X = "Sensor/InertialSensor/Angle/X";
           public static final String Y = "Sensor/InertialSensor/Angle/Y";
        }

       public static final class Accelerometer{
           public static final String X = "Sensor/InertialSensor/Accelerometer/X";
           public static final String Y = "Sensor/InertialSensor/Accelerometer/Y";
           public static final String Z = "Sensor/InertialSensor/Accelerometer/Z";
        }

       public static final class Gyrometer{
           public static final String X = "Sensor/InertialSensor/Gyrometer/X";
           public static final String Y = "Sensor/InertialSensor/Gyrometer/Y";
           public static final String Z = "Sensor/InertialSensor/Gyrometer/Z";
        }

       /**
        * Left and right feet hold the same seven keys: four corner readings, a total and a
        * two-axis centre of pressure. They differ only in the LFoot or RFoot segment, which uses
        * the side letters of the joint names.
        */
       public static final class FSR{
           public static final class LeftFoot{
               public static final String FRONT_LEFT = "Sensor/FSR/LFoot/FrontLeft";
               public static final String FRONT_RIGHT = "Sensor/FSR/LFoot/FrontRight";
               public static final String REAR_LEFT = "Sensor/FSR/LFoot/RearLeft";
               public static final String REAR_RIGHT = "Sensor/FSR/LFoot/RearRight";
               /**
                * The total is its own key beside the four corner keys; this class does not derive
                * it from them.
                */
               public static final String TOTAL_WEIGHT = "Sensor/FSR/LFoot/TotalWeight";
               /**
                * Nested one level deeper, so the path gains a CenterOfPressure segment before the
                * axis letter.
                */
               public static final class CenterOfPressure{
                   public static final String X = "Sensor/FSR/LFoot/CenterOfPressure/X";
                   public static final String Y = "Sensor/FSR/LFoot/CenterOfPressure/Y";
               }
           }

           public static final class RightFoot{
               public static final String FRONT_LEFT = "Sensor/FSR/RFoot/FrontLeft";
               public static final String FRONT_RIGHT = "Sensor/FSR/RFoot/FrontRight";
               public static final String REAR_LEFT = "Sensor/FSR/RFoot/RearLeft";
               public static final String REAR_RIGHT = "Sensor/FSR/RFoot/RearRight";
               public static final String TOTAL_WEIGHT = "Sensor/FSR/RFoot/TotalWeight";
               public static final class CenterOfPressure{
                   public static final String X = "Sensor/FSR/RFoot/CenterOfPressure/X";
                   public static final String Y = "Sensor/FSR/RFoot/CenterOfPressure/Y";
               }
           }
       }

       /**
        * Each side has VALUE plus VALUE_1 to VALUE_9, ten keys. VALUE ends in /Value, and VALUE_n
        * ends in /Value followed by n with no underscore, e.g. Left.VALUE_3 holds
        * Sensor/US/Left/Value3.
        */
       public static final class UltraSonic{
            public static final class Left{
                public static final String VALUE = "Sensor/US/Left/Value";
                public static final String VALUE_1 = "Sensor/US/Left/Value1";
                public static final String VALUE_2 = "Sensor/US/Left/Value2";
                public static final String VALUE_3 = "Sensor/US/Left/Value3";
                public static final String VALUE_4 = "Sensor/US/Left/Value4";
                public static final String VALUE_5 = "Sensor/US/Left/Value5";
                public static final String VALUE_6 = "Sensor/US/Left/Value6";
                public static final String VALUE_7 = "Sensor/US/Left/Value7";
                public static final String VALUE_8 = "Sensor/US/Left/Value8";
                public static final String VALUE_9 = "Sensor/US/Left/Value9";
            }
           /**
            * Same ten keys as Left, with Right as the side segment.
            */
           public static final class Right{
               public static final String VALUE = "Sensor/US/Right/Value";
               public static final String VALUE_1 = "Sensor/US/Right/Value1";
               public static final String VALUE_2 = "Sensor/US/Right/Value2";
               public static final String VALUE_3 = "Sensor/US/Right/Value3";
               public static final String VALUE_4 = "Sensor/US/Right/Value4";
               public static final String VALUE_5 = "Sensor/US/Right/Value5";
               public static final String VALUE_6 = "Sensor/US/Right/Value6";
               public static final String VALUE_7 = "Sensor/US/Right/Value7";
               public static final String VALUE_8 = "Sensor/US/Right/Value8";
               public static final String VALUE_9 = "Sensor/US/Right/Value9";
           }
        }

       /**
        * Touch keys sit under Sensor/Touch/, with the head split into front, middle and rear and
        * each hand into left, back and right. The hands use LHand and RHand, the same strings as
        * the hand joint names.
        */
       public static final class Tactil{
           public static final class Head{
                public static final String FRONT = "Sensor/Touch/Head/Front";
                public static final String MIDDLE = "Sensor/Touch/Head/Middle";
                public static final String REAR = "Sensor/Touch/Head/Rear";
            }

           public static final class LeftHand{
               public static final String LEFT = "Sensor/Touch/LHand/Left";
               public static final String BACK = "Sensor/Touch/LHand/Back";
               public static final String RIGHT = "Sensor/Touch/LHand/Right";
           }

           public static final class RightHand{
               public static final String LEFT = "Sensor/Touch/RHand/Left";
               public static final String BACK = "Sensor/Touch/RHand/Back";
               public static final String RIGHT = "Sensor/Touch/RHand/Right";
           }
        }

       /**
        * A single key, kept in its own nested class so that the Button path segment matches the
        * class name, as in the other groups.
        */
       public static final class Button{
              public static final String CHEST = "Sensor/Button/Chest";
        }

       /**
        * Two keys per foot under LFoot and RFoot; the fields LEFT and RIGHT name sides of one
        * foot, while the enclosing class picks the foot.
        */
       public static final class Bumper{
           public static final class LeftFoot{
               public static final String LEFT = "Sensor/Bumper/LFoot/Left";
               public static final String RIGHT = "Sensor/Bumper/LFoot/Right";
           }

           public static final class RightFoot{
               public static final String LEFT = "Sensor/Bumper/RFoot/Left";
               public static final String RIGHT = "Sensor/Bumper/RFoot/Right";
           }
        }

       /**
        * Each joint key here is Sensor/Temperature/ followed by a Joint name, so HEAD_PITCH equals
        * Sensor/Temperature/ joined to Joint.Head.HEAD_PITCH. The battery key comes first, and the
        * joint keys follow in alphabetical order by value rather than grouped by body part as in
        * Joint.
        */
       public static final class Temperature{
           public static final String BATTERY = "Sensor/Temperature/Battery";
           public static final String HEAD_PITCH = "Sensor/Temperature/HeadPitch";
           public static final String HEAD_YAW = "Sensor/Temperature/HeadYaw";
           public static final String LEFT_ANKLE_PITCH = "Sensor/Temperature/LAnklePitch";
           public static final String LEFT_ANKLE_ROLL = "Sensor/Temperature/LAnkleRoll";
           public static final String LEFT_ELBOW_ROLL = "Sensor/Temperature/LElbowRoll";
           public static final String LEFT_ELBOW_YAW = "Sensor/Temperature/LElbowYaw";
           public static final String LEFT_HAND = "Sensor/Temperature/LHand";
           public static final String LEFT_HIP_PITCH = "Sensor/Temperature/LHipPitch";
           public static final String LEFT_HIP_ROLL = "Sensor/Temperature/LHipRoll";
           public static final String LEFT_HIP_YAW_PITCH = "Sensor/Temperature/LHipYawPitch";
           public static final String LEFT_KNEE_PITCH = "Sensor/Temperature/LKneePitch";
           public static final String LEFT_SHOULDER_PITCH = "Sensor/Temperature/LShoulderPitch";
           public static final String LEFT_SHOULDER_ROLL = "Sensor/Temperature/LShoulderRoll";
           public static final String LEFT_WRIST_YAW = "Sensor/Temperature/LWristYaw";
           public static final String RIGHT_ANKLE_PITCH = "Sensor/Temperature/RAnklePitch";
           public static final String RIGHT_ANKLE_ROLL = "Sensor/Temperature/RAnkleRoll";
           public static final String RIGHT_ELBOW_ROLL = "Sensor/Temperature/RElbowRoll";
           public static final String RIGHT_ELBOW_YAW = "Sensor/Temperature/RElbowYaw";
           public static final String RIGHT_HAND = "Sensor/Temperature/RHand";
           public static final String RIGHT_HIP_PITCH = "Sensor/Temperature/RHipPitch";
           public static final String RIGHT_HIP_ROLL = "Sensor/Temperature/RHipRoll";
           public static final String RIGHT_KNEE_PITCH = "Sensor/Temperature/RKneePitch";
           public static final String RIGHT_SHOULDER_PITCH = "Sensor/Temperature/RShoulderPitch";
           public static final String RIGHT_SHOULDER_ROLL = "Sensor/Temperature/RShoulderRoll";
           public static final String RIGHT_WRIST_YAW = "Sensor/Temperature/RWristYaw";
        }

       /**
        * The battery key comes first, then 26 joint keys in alphabetical order, one for each name
        * in Joint, under Sensor/ElectricCurrent/.
        */
       public static final class ElectricCurrent{
           /**
            * This key's second segment is Current, while every joint key in this class uses
            * ElectricCurrent, so the battery key is not the joint prefix joined to a name.
            */
           public static final String BATTERY = "Sensor/Current/Battery";
           public static final String HEAD_PITCH = "Sensor/ElectricCurrent/HeadPitch";
           public static final String HEAD_YAW = "Sensor/ElectricCurrent/HeadYaw";
           public static final String LEFT_ANKLE_PITCH = "Sensor/ElectricCurrent/LAnklePitch";
           public static final String LEFT_ANKLE_ROLL = "Sensor/ElectricCurrent/LAnkleRoll";
           public static final String LEFT_ELBOW_ROLL = "Sensor/ElectricCurrent/LElbowRoll";
           public static final String LEFT_ELBOW_YAW = "Sensor/ElectricCurrent/LElbowYaw";
           public static final String LEFT_HAND = "Sensor/ElectricCurrent/LHand";
           public static final String LEFT_HIP_PITCH = "Sensor/ElectricCurrent/LHipPitch";
           public static final String LEFT_HIP_ROLL = "Sensor/ElectricCurrent/LHipRoll";
           public static final String LEFT_HIP_YAW_PITCH = "Sensor/ElectricCurrent/LHipYawPitch";
           public static final String LEFT_KNEE_PITCH = "Sensor/ElectricCurrent/LKneePitch";
           public static final String LEFT_SHOULDER_PITCH = "Sensor/ElectricCurrent/LShoulderPitch";
           public static final String LEFT_SHOULDER_ROLL = "Sensor/ElectricCurrent/LShoulderRoll";
           public static final String LEFT_WRIST_YAW = "Sensor/ElectricCurrent/LWristYaw";
           public static final String RIGHT_ANKLE_PITCH = "Sensor/ElectricCurrent/RAnklePitch";
           public static final String RIGHT_ANKLE_ROLL = "Sensor/ElectricCurrent/RAnkleRoll";
           public static final String RIGHT_ELBOW_ROLL = "Sensor/ElectricCurrent/RElbowRoll";
           public static final String RIGHT_ELBOW_YAW = "Sensor/ElectricCurrent/RElbowYaw";
           public static final String RIGHT_HAND = "Sensor/ElectricCurrent/RHand";
           public static final String RIGHT_HIP_PITCH = "Sensor/ElectricCurrent/RHipPitch";
           public static final String RIGHT_HIP_ROLL = "Sensor/ElectricCurrent/RHipRoll";
           public static final String RIGHT_HIP_YAW_PITCH = "Sensor/ElectricCurrent/RHipYawPitch";
           public static final String RIGHT_KNEE_PITCH = "Sensor/ElectricCurrent/RKneePitch";
           public static final String RIGHT_SHOULDER_PITCH = "Sensor/ElectricCurrent/RShoulderPitch";
           public static final String RIGHT_SHOULDER_ROLL = "Sensor/ElectricCurrent/RShoulderRoll";
            public static final String RIGHT_WRIST_YAW = "Sensor/ElectricCurrent/RWristYaw";
        }

       /**
        * This class has no battery key: 26 keys, one for each name in Joint, each being
        * Sensor/Position/ followed by that name. For example, LEFT_KNEE_PITCH equals
        * Sensor/Position/ joined to Joint.LeftLeg.LEFT_KNEE_PITCH, which is LKneePitch.
        */
       public static final class JointPosition{
           public static final String HEAD_PITCH = "Sensor/Position/HeadPitch";
           public static final String HEAD_YAW = "Sensor/Position/HeadYaw";
           public static final String LEFT_ANKLE_PITCH = "Sensor/Position/LAnklePitch";
           public static final String LEFT_ANKLE_ROLL = "Sensor/Position/LAnkleRoll";
           public static final String LEFT_ELBOW_ROLL = "Sensor/Position/LElbowRoll";
           public static final String LEFT_ELBOW_YAW = "Sensor/Position/LElbowYaw";
           public static final String LEFT_HAND = "Sensor/Position/LHand";
           public static final String LEFT_HIP_PITCH = "Sensor/Position/LHipPitch";
           public static final String LEFT_HIP_ROLL = "Sensor/Position/LHipRoll";
           public static final String LEFT_HIP_YAW_PITCH = "Sensor/Position/LHipYawPitch";
           public static final String LEFT_KNEE_PITCH = "Sensor/Position/LKneePitch";
           public static final String LEFT_SHOULDER_PITCH = "Sensor/Position/LShoulderPitch";
           public static final String LEFT_SHOULDER_ROLL = "Sensor/Position/LShoulderRoll";
           public static final String LEFT_WRIST_YAW = "Sensor/Position/LWristYaw";
           public static final String RIGHT_ANKLE_PITCH = "Sensor/Position/RAnklePitch";
           public static final String RIGHT_ANKLE_ROLL = "Sensor/Position/RAnkleRoll";
           public static final String RIGHT_ELBOW_ROLL = "Sensor/Position/RElbowRoll";
           public static final String RIGHT_ELBOW_YAW = "Sensor/Position/RElbowYaw";
           /**
            * The right-side keys mirror the left-side ones above, with the R side letter in place
            * of L, e.g. RHand against LHand.
            */
           public static final String RIGHT_HAND = "Sensor/Position/RHand";
            public static final String RIGHT_HIP_PITCH = "Sensor/Position/RHipPitch";
           public static final String RIGHT_HIP_ROLL = "Sensor/Position/RHipRoll";
            public static final String RIGHT_HIP_YAW_PITCH = "Sensor/Position/RHipYawPitch";
            public static final String RIGHT_KNEE_PITCH = "Sensor/Position/RKneePitch";
           public static final String RIGHT_SHOULDER_PITCH = "Sensor/Position/RShoulderPitch";
           public static final String RIGHT_SHOULDER_ROLL = "Sensor/Position/RShoulderRoll";
           public static final String RIGHT_WRIST_YAW = "Sensor/Position/RWristYaw";
        }
    }
}
