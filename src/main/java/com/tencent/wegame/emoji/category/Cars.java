package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Travel, places and vehicles.
 */
public class Cars {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x1F697), // AUTOMOBILE
            Emoji.fromCodePoint(0x1F695), // TAXI
            Emoji.fromCodePoint(0x1F699), // RECREATIONAL VEHICLE
            Emoji.fromCodePoint(0x1F68C), // BUS
            Emoji.fromCodePoint(0x1F68E), // TROLLEYBUS
            Emoji.fromCodePoint(0x1F3CE), // RACING CAR
            Emoji.fromCodePoint(0x1F693), // POLICE CAR
            Emoji.fromCodePoint(0x1F691), // AMBULANCE
            Emoji.fromCodePoint(0x1F692), // FIRE ENGINE
            Emoji.fromCodePoint(0x1F690), // MINIBUS
            Emoji.fromCodePoint(0x1F69A), // DELIVERY TRUCK
            Emoji.fromCodePoint(0x1F69B), // ARTICULATED LORRY
            Emoji.fromCodePoint(0x1F69C), // TRACTOR
            Emoji.fromCodePoint(0x1F6F4), // SCOOTER
            Emoji.fromCodePoint(0x1F6B2), // BICYCLE
            Emoji.fromCodePoint(0x1F6F5), // MOTOR SCOOTER
            Emoji.fromCodePoint(0x1F3CD), // RACING MOTORCYCLE
            Emoji.fromCodePoint(0x1F6A8), // POLICE CARS REVOLVING LIGHT
            Emoji.fromCodePoint(0x1F694), // ONCOMING POLICE CAR
            Emoji.fromCodePoint(0x1F68D), // ONCOMING BUS
            Emoji.fromCodePoint(0x1F698), // ONCOMING AUTOMOBILE
            Emoji.fromCodePoint(0x1F696), // ONCOMING TAXI
            Emoji.fromCodePoint(0x1F6A1), // AERIAL TRAMWAY
            Emoji.fromCodePoint(0x1F6A0), // MOUNTAIN CABLEWAY
            Emoji.fromCodePoint(0x1F69F), // SUSPENSION RAILWAY
            Emoji.fromCodePoint(0x1F683), // RAILWAY CAR
            Emoji.fromCodePoint(0x1F68B), // TRAM CAR
            Emoji.fromCodePoint(0x1F69E), // MOUNTAIN RAILWAY
            Emoji.fromCodePoint(0x1F69D), // MONORAIL
            Emoji.fromCodePoint(0x1F684), // HIGH-SPEED TRAIN
            Emoji.fromCodePoint(0x1F685), // HIGH-SPEED TRAIN WITH BULLET NOSE
            Emoji.fromCodePoint(0x1F688), // LIGHT RAIL
            Emoji.fromCodePoint(0x1F682), // STEAM LOCOMOTIVE
            Emoji.fromCodePoint(0x1F686), // TRAIN
            Emoji.fromCodePoint(0x1F687), // METRO
            Emoji.fromCodePoint(0x1F68A), // TRAM
            Emoji.fromCodePoint(0x1F689), // STATION
            Emoji.fromCodePoint(0x2708), // AIRPLANE
            Emoji.fromCodePoint(0x1F6EB), // AIRPLANE DEPARTURE
            Emoji.fromCodePoint(0x1F6EC), // AIRPLANE ARRIVING
            Emoji.fromCodePoint(0x1F4BA), // SEAT
            Emoji.fromCodePoint(0x1F681), // HELICOPTER
            Emoji.fromCodePoint(0x1F680), // ROCKET
            Emoji.fromCodePoint(0x1F6F0), // SATELLITE
            Emoji.fromCodePoint(0x26F5), // SAILBOAT
            Emoji.fromCodePoint(0x1F6A4), // SPEEDBOAT
            Emoji.fromCodePoint(0x1F6A2), // SHIP
            Emoji.fromCodePoint(0x2693), // ANCHOR
            Emoji.fromCodePoint(0x26FD), // FUEL PUMP
            Emoji.fromCodePoint(0x1F6A7), // CONSTRUCTION SIGN
            Emoji.fromCodePoint(0x1F6A6), // VERTICAL TRAFFIC LIGHT
            Emoji.fromCodePoint(0x1F6A5), // HORIZONTAL TRAFFIC LIGHT
            Emoji.fromCodePoint(0x1F5FA), // WORLD MAP
            Emoji.fromCodePoint(0x1F5FF), // MOYAI
            Emoji.fromCodePoint(0x1F5FD), // STATUE OF LIBERTY
            Emoji.fromCodePoint(0x26F2), // FOUNTAIN
            Emoji.fromCodePoint(0x1F5FC), // TOKYO TOWER
            Emoji.fromCodePoint(0x1F3F0), // EUROPEAN CASTLE
            Emoji.fromCodePoint(0x1F3EF), // JAPANESE CASTLE
            Emoji.fromCodePoint(0x1F3DF), // STADIUM
            Emoji.fromCodePoint(0x1F3A1), // FERRIS WHEEL
            Emoji.fromCodePoint(0x1F3A2), // ROLLER COASTER
            Emoji.fromCodePoint(0x1F3A0), // CAROUSEL HORSE
            Emoji.fromCodePoint(0x26F1), // UMBRELLA ON GROUND
            Emoji.fromCodePoint(0x1F3D6), // BEACH WITH UMBRELLA
            Emoji.fromCodePoint(0x1F3DD), // DESERT ISLAND
            Emoji.fromCodePoint(0x26F0), // MOUNTAIN
            Emoji.fromCodePoint(0x1F3D4), // SNOW CAPPED MOUNTAIN
            Emoji.fromCodePoint(0x1F5FB), // MOUNT FUJI
            Emoji.fromCodePoint(0x1F30B), // VOLCANO
            Emoji.fromCodePoint(0x1F3E0), // HOUSE BUILDING
            Emoji.fromCodePoint(0x1F3E2), // OFFICE BUILDING
            Emoji.fromCodePoint(0x1F3E5), // HOSPITAL
            Emoji.fromCodePoint(0x1F3EB), // SCHOOL
            Emoji.fromCodePoint(0x1F3E8), // HOTEL
    };
}
